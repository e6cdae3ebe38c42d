/*
 * Resolves an adaptive banner size from the screen width in dp and a height from the
 * HeightCalculator, logging the outcome. When no height comes back, it hands the request to the
 * fallback resolver unchanged.
 */
package com.weldedor.android.xmediator.core.internal;

import android.content.Context;

import com.drabenex.xmediator.core.api.Banner;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BannerSizeService implements BannerSizeCalculator {
    @NotNull
    public final Context context;
    @NotNull
    public final BannerSizeCalculator fallbackResolver;
    @NotNull
    public final HeightCalculator heightCalculator;

    public BannerSizeService(@NotNull Context context, @NotNull HeightCalculator heightCalculator, @NotNull BannerSizeCalculator fallbackResolver) {
        this.context = context;
        this.heightCalculator = heightCalculator;
        this.fallbackResolver = fallbackResolver;
    }

    @Override
    @NotNull
    public final Banner.Size resolveSize(@Nullable Integer maxWidth) {
        // Width in dp is pixels divided by density, rounded: 1080 px at density 2.75 gives 392.7,
        // so 393.
        float density = this.context.getResources().getDisplayMetrics().density;
        int widthDp = kotlin.math.MathKt.roundToInt(this.context.getResources().getDisplayMetrics().widthPixels / density);

        // The calculator receives the screen width in dp and the caller's maxWidth, which may be
        // null.
        Integer heightDp = this.heightCalculator.calculateAdaptiveHeight(this.context, widthDp, maxWidth);
        if (heightDp == null) {
            XMediatorLogger.INSTANCE.info_brL6HTI(BannerLogCategories.category, new ValueMessageSupplier(maxWidth, 7));
            return this.fallbackResolver.resolveSize(maxWidth);
        }

        // The size's width is maxWidth when given, otherwise the screen width: maxWidth 320 gives
        // width 320, and null gives 393 in the example above. maxWidth itself is kept as well.
        Banner.Size.Adaptive adaptiveSize = new Banner.Size.Adaptive(maxWidth == null ? widthDp : maxWidth.intValue(), heightDp.intValue(), maxWidth);

        XMediatorLogger.INSTANCE.info_brL6HTI(BannerLogCategories.category, new ValueMessageSupplier(adaptiveSize, 8));
        return adaptiveSize;
    }

    // Lazy log message used when the adapter returns no height.
    public static final String nullHeightMessage(Integer maxWidth) {
        // A null maxWidth is printed as the text null.
        return "Adapter Banner Service returned null height for maxWidth " + maxWidth + ". Using fallback resolver";
    }

    // Lazy log message used when an adaptive size was resolved.
    public static final String adaptiveSizeMessage(Banner.Size.Adaptive adaptiveSize) {
        return "Adapter Banner Service will return " + adaptiveSize;
    }
}
