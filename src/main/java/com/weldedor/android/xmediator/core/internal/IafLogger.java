package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Logs of the in-app filler (IAF) under the IAF category. As with the other ad-repository loggers,
 * tag "seq" and message "empty" give "seq -> empty", and an empty tag gives the bare message.
 */
public final class IafLogger {
    @NotNull
    public static final String category = Category.constructor_impl("IAF");

    public static final void log(@NotNull String tag, @NotNull Function0 block) {
        XMediatorLogger.INSTANCE.debug_brL6HTI(category, () -> formatMessage(tag, block));
    }

    public static final void e(@NotNull String tag, @NotNull Function0 block) {
        XMediatorLogger.INSTANCE.error_brL6HTI(category, () -> formatFailure(tag, block));
    }

    public static final String formatMessage(String tag, Function0 block) {
        return (tag.length() == 0 ? "" : tag.concat(" -> ")) + block.invoke();
    }

    public static final String formatFailure(String tag, Function0 block) {
        return (tag.length() == 0 ? "" : tag.concat(" -> ")) + block.invoke();
    }

    public static final String formatDetail(String tag, Function0 block) {
        return (tag.length() == 0 ? "" : tag.concat(" -> ")) + block.invoke();
    }
}
