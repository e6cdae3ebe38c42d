/*
 * Sends ad-repository log lines to XMediatorLogger at debug, error and info level, all under the
 * AD-REPO category. Each log method passes the caller's prefix and message supplier into a
 * DeferredDispatch instead of a built string. The three format methods turn that pair into text:
 * "prefix -> message" when the prefix is non-empty, otherwise the message alone.
 */
package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class AdRepositoryLogger {
    /**
     * Category values are built once from fixed tags when the class loads; every log method here
     * uses adRepoCategory.
     */
    @NotNull
    public static final String adRepoCategory = Category.constructor_impl("AD-REPO");
    @NotNull
    public static final String adRepoCacheCategory = Category.constructor_impl("AD-REPO-CACHE");
    @NotNull
    public static final String iafCategory = Category.constructor_impl("IAF");

    /**
     * The message supplier is wrapped here, not invoked.
     */
    public static final void logDebug(@NotNull String prefix, @NotNull Function0 message) {
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        xMediatorLogger.debug_brL6HTI(adRepoCategory, new DeferredDispatch(prefix, message, 5));
    }

    // Prepends the prefix and an arrow to the message when the prefix is not empty.
    public static final String formatDebugMessage(String prefix, Function0 message) {
        // Example: prefix "load" with a supplier giving "ok" yields "load -> ok", and an empty
        // prefix yields "ok". The supplier runs once in either branch, and a result that is not a
        // String fails the cast.
        if (prefix.length() > 0) {
            return new StringBuilder().append(prefix).append(" -> ").append((String) message.invoke()).toString();
        }
        return (String) message.invoke();
    }

    public static final void logError(@NotNull String prefix, @NotNull Function0 message) {
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        xMediatorLogger.error_brL6HTI(adRepoCategory, new DeferredDispatch(prefix, message, 4));
    }

    public static final String formatErrorMessage(String prefix, Function0 message) {
        if (prefix.length() > 0) {
            return new StringBuilder().append(prefix).append(" -> ").append((String) message.invoke()).toString();
        }
        return (String) message.invoke();
    }

    public static final void logInfo(@NotNull String prefix, @NotNull Function0 message) {
        XMediatorLogger xMediatorLogger = XMediatorLogger.INSTANCE;
        xMediatorLogger.info_brL6HTI(adRepoCategory, new DeferredDispatch(prefix, message, 3));
    }

    public static final String formatInfoMessage(String prefix, Function0 message) {
        if (prefix.length() > 0) {
            return new StringBuilder().append(prefix).append(" -> ").append((String) message.invoke()).toString();
        }
        return (String) message.invoke();
    }
}
