/*
 * Contract for holding an ad view: it attaches a View, exposes the container and a viewability
 * tracker, and releases both through destroy.
 */
package com.weldedor.android.xmediator.core.internal;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdViewHolder {

    void attachView(@NotNull View view);

    void destroy();

    @Nullable
    ViewabilityTracker getAdInfo();

    @Nullable
    ViewGroup getView();
}
