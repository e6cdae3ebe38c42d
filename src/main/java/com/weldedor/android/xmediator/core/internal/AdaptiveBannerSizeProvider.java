/*
 * Turns the device's screen size in dp into an adaptive banner size. The caller's width, or else
 * the screen width, is handed to each size rule, and the tallest answer wins; that height is
 * clamped before a Banner.Size.Adaptive is built. Nothing is cached, so each call rereads the
 * display metrics.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import com.drabenex.xmediator.core.api.Banner;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Computes adaptive banner sizes from the device screen: the width defaults to the screen width,
 * and the height is the largest rule result clamped between 50 and 15% of the screen height
 * (itself kept between 50 and 90).
 */
public final class AdaptiveBannerSizeProvider implements BannerSizeCalculator {

    @NotNull
    public final Context context;

    @NotNull
    public final List<BannerSizeRule> sizeRules;

    public AdaptiveBannerSizeProvider(
            final Context context) {
        this.context = context;
        // Rules are asked in this order; on equal heights the first one's answer is kept.
        this.sizeRules = com.facebook.appevents.internal.d.D(
                new BannerSizeRule[]{
                        new DefaultBannerSizeRule(),
                        new AdaptiveBannerHeightProvider()
                }
        );
    }

    @Override
    @NotNull
    public final Banner.Size adaptiveBannerSize(@Nullable final Integer width) {
        // Pixels divided by density give dp, rounded to the nearest integer; e.g. 1080 px at
        // density 2.625 gives 411.43, so 411 dp.
        int screenWidthDp = Math.round(context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density);
        int bannerWidth = width != null ? width : screenWidthDp;

        int screenHeightDp = Math.round(context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density);
        // Example: an 800 dp screen gives 120, which is capped to 90; a 300 dp screen gives 45,
        // which is raised to 50.
        int maxBannerHeight = Math.max(50, Math.min(90, Math.round(Math.round(screenHeightDp * 0.15f))));
        final Iterator<BannerSizeRule> iterator = sizeRules.iterator();
        Integer bannerHeight = null;
        if (iterator.hasNext()) {
            bannerHeight = iterator.next().heightFor(bannerWidth);
            while (iterator.hasNext()) {
                final Integer candidate = iterator.next().heightFor(bannerWidth);
                if (bannerHeight.compareTo(candidate) < 0) {
                    bannerHeight = candidate;
                }
            }
        }

        // An empty rule list leaves the height null, which falls back to 50.
        int height = Math.max(50, Math.min(maxBannerHeight, bannerHeight != null ? bannerHeight : 50));
        // The third argument is the width as requested, null when the screen width was used.
        return new Banner.Size.Adaptive(bannerWidth, height, width);
    }
}
