/*
 * Declares a controller that registers impression-result listeners, reports whether it is ready
 * and is released; its default reset does nothing.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface CallbackController {
    default void reset() {
    }

    void addListener(@NotNull Function1<? super ImpressionResult, kotlin.Unit> listener);

    boolean isReady();

    void release();
}
