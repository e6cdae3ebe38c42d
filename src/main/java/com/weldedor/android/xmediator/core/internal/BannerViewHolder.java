/*
 * Wraps a banner in two nested views: a ViewabilityTracker as the outer group, and inside it a
 * FrameLayout that holds whatever ad view attachView is given. The constructor sizes the inner
 * layout from the requested size scaled by screen density, so 320 by 50 at density 2.75 gives 880
 * by 138 pixels after 137.5 is rounded. destroy empties both views and drops them, after which
 * getView returns null and attachView does nothing.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabenex.xmediator.core.api.Banner;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerViewHolder implements AdViewHolder {
    @Nullable
    public ViewabilityTracker bannerView;
    @Nullable
    public FrameLayout wrapper;
    @Nullable
    public final ViewabilityTracker initialView;

    public BannerViewHolder(@NotNull Application application, @NotNull Banner.Size requestedSize) {
        this.initialView = this.bannerView = new ViewabilityTracker(application);
        this.wrapper = new FrameLayout(application);

        ViewGroup container = this.bannerView;
        if (container != null) {
            // FOCUS_BLOCK_DESCENDANTS, centered horizontally at the requested size in pixels
            container.setDescendantFocusability(393216);
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    MathKt.roundToInt(requestedSize.getWidth() * application.getResources().getDisplayMetrics().density),
                    MathKt.roundToInt(requestedSize.getHeight() * application.getResources().getDisplayMetrics().density));
            ((FrameLayout.LayoutParams) params).gravity = 1;
            container.addView(this.wrapper, params);
        }
    }

    /**
     * Returns the first tracker, which destroy never clears, so it stays non-null after getView
     * has turned null.
     */
    @Nullable
    @Override
    public final ViewabilityTracker getAdInfo() {
        return this.initialView;
    }

    @Override
    public final void destroy() {
        ViewGroup wrapperView = this.wrapper;
        if (wrapperView != null) {
            wrapperView.removeAllViews();
        }
        ViewGroup view = this.bannerView;
        if (view != null) {
            view.removeAllViews();
        }
        this.wrapper = null;
        this.bannerView = null;
    }

    @Override
    @Nullable
    public final ViewGroup getView() {
        return this.bannerView;
    }

    @Override
    public final void attachView(@NotNull View view) {
        // Clearing first keeps at most one ad view in the wrapper, so a new ad replaces the old
        // one.
        ViewGroup wrapperView = this.wrapper;
        if (wrapperView != null) {
            wrapperView.removeAllViews();
        }
        ViewGroup wrapperView2 = this.wrapper;
        if (wrapperView2 != null) {
            wrapperView2.addView(view);
        }
    }

}
