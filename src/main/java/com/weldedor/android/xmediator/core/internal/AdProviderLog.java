/*
 * Formats and sends ad-provider log messages under one category tag, which is built once when the
 * class loads. Message text comes from zero-argument suppliers, and an optional context string can
 * be put in front of it with an arrow separator.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;

public final class AdProviderLog {
    @NotNull
    public static final String logTag = Category.constructor_impl("AD-PROVIDER");

    // Prefixes the supplied message with the context, when there is one.
    public static final String buildContextMessage(String str, kotlin.jvm.functions.Function0 supplier) {
        return new StringBuilder().append(str.length() == 0 ? "" : str.concat(" -> ")).append((String) supplier.invoke())
                .toString();
    }

    /**
     * Gives the same output as buildContextMessage: context "Loader" with a supplier that yields
     * "ready" gives "Loader -> ready", and an empty context gives just "ready"; the supplier's
     * result is cast to String.
     */
    public static final String prependContext(String str, kotlin.jvm.functions.Function0 supplier) {
        return new StringBuilder().append(str.length() == 0 ? "" : str.concat(" -> ")).append((String) supplier.invoke())
                .toString();
    }

    public static final void logDebug(@NotNull String str, @NotNull kotlin.jvm.functions.Function0 supplier) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(logTag, new DeferredDispatch(str, supplier, 2));
    }

    public static final void logInfo(@NotNull kotlin.jvm.functions.Function0 supplier) {
        // The empty context leaves the supplier's text unchanged, and the supplier runs only when
        // the logger invokes this lambda.
        XMediatorLogger.INSTANCE.info_brL6HTI(logTag, () -> prependContext("", supplier));
    }
}
