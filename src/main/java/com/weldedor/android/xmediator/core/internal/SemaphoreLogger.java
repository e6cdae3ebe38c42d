/*
 * Logging helpers for the SEMAPHORE category. logDebug and logError pass the tag and message
 * supplier to XMediatorLogger inside a DeferredDispatch. The two format methods build the text
 * "tag -> message", leaving out the prefix when the tag is empty.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class SemaphoreLogger {
    @NotNull
    public static final String category = Category.constructor_impl("SEMAPHORE");

    public static final void logDebug(@NotNull String loggersTag, @NotNull Function0 block) {
        // The supplier is not called here; it travels unchanged inside the DeferredDispatch.
        XMediatorLogger.INSTANCE.debug_brL6HTI(category, new DeferredDispatch(loggersTag, block, 6));
    }

    public static final String formatDebugMessage(String loggersTag, Function0 block) {
        // Tag "Load" with a block returning "acquired" gives "Load -> acquired", and an empty tag
        // gives just "acquired". The block's result is cast to String, so a block returning
        // another type throws ClassCastException.
        return new StringBuilder().append(loggersTag.length() == 0 ? "" : loggersTag.concat(" -> ")).append((String) block.invoke())
                .toString();
    }

    public static final void logError(@NotNull String loggersTag, @NotNull Function0 block) {
        XMediatorLogger.INSTANCE.error_brL6HTI(category, new DeferredDispatch(loggersTag, block, 7));
    }

    public static final String formatErrorMessage(String loggersTag, Function0 block) {
        // Builds the text in the same way as formatDebugMessage.
        return new StringBuilder().append(loggersTag.length() == 0 ? "" : loggersTag.concat(" -> ")).append((String) block.invoke())
                .toString();
    }
}
