/*
 * Shared helpers for the AppLovin adapters: converting an ad's revenue into the eCPM value
 * reported upward, rendering ads and errors as log strings, spotting ads without waterfall data,
 * and turning a loaded ad into a success or failure result.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.drabenex.xmediator.core.domain.core.Either;
import com.drabenex.xmediator.core.domain.core.EitherKt;
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError;
import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import java.util.Objects;

public abstract class AdUtils {
    // Turns the per-impression revenue into an eCPM; in test mode a zero revenue is reported as a minimal price.
    public static final float getRevenueValue(MaxAd maxAd) {
        AppLovinInitParams appLovinInitParams = AppLovinInitializer.currentParams;
        // Test mode is read from the parameters held by AppLovinInitializer, and when none are set
        // the test branch is skipped. Example: revenue 0.0025 gives 2.5, while a zero revenue
        // outside test mode stays 0.
        if ((appLovinInitParams != null ? appLovinInitParams.isTest() : false) && maxAd.getRevenue() == 0.0) {
            return 0.01f;
        }
        return ((float) maxAd.getRevenue()) * 1000.0f;
    }

    public static final String describeAd(MaxAd maxAd) {
        StringBuilder sb = new StringBuilder("{ revenue: ");
        sb.append(maxAd.getRevenue());
        sb.append(", revenuePrecision: ");
        sb.append(maxAd.getRevenuePrecision());
        sb.append(", creativeIdentifier: ");
        sb.append(maxAd.getCreativeId());
        sb.append(", format: ");
        sb.append(maxAd.getFormat());
        sb.append(", size: ");
        sb.append(maxAd.getSize());
        sb.append(", placement: ");
        sb.append(maxAd.getPlacement());
        sb.append(", networkName: ");
        sb.append(maxAd.getNetworkName());
        sb.append(", networkPlacement: ");
        sb.append(maxAd.getNetworkPlacement());
        sb.append(", adReviewCreativeIdentifier: ");
        sb.append(maxAd.getAdReviewCreativeId());
        sb.append("  }");
        return sb.toString();
    }

    public static final String describeError(MaxError maxError) {
        StringBuilder sb = new StringBuilder("{ code: ");
        sb.append(maxError.getCode());
        sb.append(", message: ");
        sb.append(maxError.getMessage());
        sb.append(", mediatedNetworkErrorCode: ");
        sb.append(maxError.getMediatedNetworkErrorCode());
        sb.append(", mediatedNetworkErrorMessage: ");
        sb.append(maxError.getMediatedNetworkErrorMessage());
        sb.append(" }");
        return sb.toString();
    }

    /**
     * True only when the waterfallCheck flag is on and the ad carries no waterfall; with the flag
     * off, every ad passes.
     */
    public static final boolean hasNoWaterfall(MaxAd maxAd) {
        return FeatureFlags.waterfallCheck && maxAd.getWaterfall() == null;
    }

    public static final Either toLoadResult(MaxAd maxAd) {
        float revenueValue = getRevenueValue(maxAd);
        // A zero eCPM is reported as request failure 100002. In test mode this cannot come from
        // zero revenue, because getRevenueValue lifts that to 0.01.
        if (revenueValue == 0.0f) {
            return EitherKt.error(new AdapterLoadError.RequestFailed(Integer.valueOf(100002), null, "No price in bid info"));
        }
        // Objects.requireNonNull throws NullPointerException when the ad has no network name, so
        // such an ad leaves through an exception rather than an error result.
        return EitherKt.success(new AdLoadInfoHolder(revenueValue, Objects.requireNonNull(maxAd.getNetworkName()), maxAd.getCreativeId()));
    }
}
