package com.weldedor.android.xmediator.core.internal;

import com.drabenex.xmediator.core.utils.XMediatorToggles;

/**
 * Height for AppLovin adaptive banners, computed from the width.
 */
public final class AdaptiveBannerHeightProvider implements BannerSizeRule {

    public AdaptiveBannerHeightProvider() {
    }

    /**
     * Returns the banner height for the given width.
     *
     * @param width banner width
     * @return banner height, or 0 when AppLovin adaptive banners are disabled
     */
    @Override
    public int getHeight(int width) {
        // With the toggle off, 0 is returned for every width.
        if (!XMediatorToggles.INSTANCE.isAppLovinAdaptiveBannerEnabled$com_weldedor_android_xmediator_core()) {
            return 0;
        }

        // Widths of 600 and up divide by 8.088889, widths 451 to 599 by 7.8, and 450 or below by
        // 6.4. For example, 320 / 6.4 = 50.0 and 600 / 8.088889 ≈ 74.2.
        if (width >= 600) {
            return kotlin.math.MathKt.roundToInt((float)width / 8.088889F);
        } else {
            return width > 450 ? kotlin.math.MathKt.roundToInt((float)width / 7.8F) : kotlin.math.MathKt.roundToInt((float)width / 6.4F);
        }
    }
}
