package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

/**
 * Logs under a category named by its tag.
 */
public final class TaggedLogger {

    public static void debug(String tag, Function0<Object> message) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(Category.constructor_impl(tag), message);
    }

    public static void info(String tag, Function0<Object> message) {
        XMediatorLogger.INSTANCE.info_brL6HTI(Category.constructor_impl(tag), message);
    }

    public static void warning(String tag, Function0<Object> message) {
        XMediatorLogger.INSTANCE.warning_brL6HTI(Category.constructor_impl(tag), message);
    }

    public static void warn(String tag, Function0<Object> message) {
        XMediatorLogger.INSTANCE.warning_brL6HTI(Category.constructor_impl(tag), message);
    }
}
