/*
 * Loads a native ad for a mediation request. loadAd reads the ad unit id from the request's server
 * parameters, builds an AdLoader on the request's context with default native options and an empty
 * AdRequest, and starts the load. A loaded ad goes to onNativeAdLoaded, which discards it. A load
 * failure is forwarded as-is to the mediation callback stored by the constructor.
 */
package net.soltalin.sdk.admob;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class PremiumUnifiedNativeAd {

    private final MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback;
    private final MediationNativeAdConfiguration mediationNativeAdConfiguration;

    public PremiumUnifiedNativeAd(MediationNativeAdConfiguration mediationNativeAdConfiguration,
                                  MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        this.mediationNativeAdConfiguration = mediationNativeAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
    }

    private static void onNativeAdLoaded(NativeAd ad) {
        // The loaded ad is not used.
    }

    /**
     * Static entry that sends an ad from outside any instance to the same no-op handler that
     * loadAd registers.
     */
    public static void handleNativeAdLoaded(NativeAd ad) {
        onNativeAdLoaded(ad);
    }

    public void loadAd() {
        // Bundle.getString returns null for an absent "parameter" key, and that null is then
        // passed on as the ad unit id.
        String bundle = mediationNativeAdConfiguration.getServerParameters().getString("parameter");
        SoltaLinUtils.logDebug("load nativeAd adUnitId => " + bundle);
        AdLoader.Builder builder = new AdLoader.Builder(mediationNativeAdConfiguration.getContext(), bundle);
        builder.forNativeAd(ad -> onNativeAdLoaded(ad));
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // The LoadAdError is passed through unchanged, so the mediation layer sees the
                // loader's own error.
                mediationAdLoadCallback.onFailure(loadAdError);
            }
        };
        builder.withAdListener(adListener);
        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }
}
