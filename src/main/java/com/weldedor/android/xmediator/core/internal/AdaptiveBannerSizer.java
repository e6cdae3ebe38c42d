/*
 * Computes an adaptive banner size in dp from an optional requested width. Height scales with
 * width from the 100dp that a 320dp-wide banner gets, and is bounded by the screen height.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import com.drabenex.xmediator.core.api.Banner;

import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdaptiveBannerSizer implements BannerSizeCalculator {

    @NotNull
    public final Context context;

    public AdaptiveBannerSizer(@NotNull Context context) {
        this.context = context;
    }

    @Override // com.weldedor.android.xmediator.core.internal.BannerSizeCalculator
    @NotNull
    public final Banner.Size calculateSize(@Nullable Integer num) {
        int width;
        if (num != null) {
            width = num.intValue();
        } else {
            width = MathKt.roundToInt(this.context.getResources().getDisplayMetrics().widthPixels / this.context.getResources().getDisplayMetrics().density);
        }
        float density = this.context.getResources().getDisplayMetrics().density;
        // Height is capped at 20% of the screen height (at most 150dp)
        int maxHeight = Math.min(150,
                MathKt.roundToInt(MathKt.roundToInt(this.context.getResources().getDisplayMetrics().heightPixels / density) * 0.2F));
        // Example: width 360 on an 800dp-tall screen gives round(112.5) = 113, which is below the
        // 150 cap. On a 200dp-tall screen the cap is 40, but the 50dp floor is applied last and
        // wins.
        int height = Math.max(50, Math.min(Math.max(100, MathKt.roundToInt(width / 320.0F * 100.0F)), maxHeight));
        // The requested width is passed on unchanged, null included, beside the resolved width.
        return new Banner.Size.Adaptive(width, height, num);
    }
}
