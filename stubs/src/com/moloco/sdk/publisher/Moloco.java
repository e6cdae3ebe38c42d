// Stand-in for the Moloco SDK (com.moloco.sdk:moloco-sdk, not served): only the members the
// Moloco adapter calls. Ads load after a short delay; an ad unit id starting with "fail" does not fill.
package com.moloco.sdk.publisher;

import android.content.Context;

import com.moloco.sdk.publisher.init.MolocoInitParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import standin.ads.StandInAd;

public final class Moloco {
    static volatile Context appContext;
    private static volatile boolean initialized;

    private Moloco() {
    }

    public static void initialize(MolocoInitParams initParams, MolocoInitializationListener listener) {
        appContext = initParams.appContext.getApplicationContext();
        StandInAd.later(() -> {
            boolean ok = initParams.appKey != null && !StandInAd.shouldFail(initParams.appKey);
            initialized = ok;
            if (listener != null) {
                listener.onMolocoInitializationStatus(ok
                        ? new MolocoInitStatus(Initialization.SUCCESS, "Initialized")
                        : new MolocoInitStatus(Initialization.FAILURE, "Invalid app key"));
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void getBidToken(Context context, MolocoBidTokenListener listener) {
        if (!initialized) {
            StandInAd.later(() -> listener.onBidTokenResult("", MolocoAdError.ErrorType.SDK_INIT_ERROR));
        } else {
            String token = StandInAd.token("moloco");
            StandInAd.later(() -> listener.onBidTokenResult(token, null));
        }
    }

    private static <T> void create(T ad, Function2<? super T, ? super MolocoAdError.AdCreateError, Unit> callback) {
        StandInAd.later(() -> {
            if (!initialized) {
                callback.invoke(null, MolocoAdError.AdCreateError.SDK_INIT_WAS_NOT_COMPLETED_SUCCESSFULLY);
            } else {
                callback.invoke(ad, null);
            }
        });
    }

    public static void createBanner(MediationInfo mediationInfo, String adUnitId, String watermark, Function2<? super Banner, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(new Banner(appContext, adUnitId, 320, 50), callback);
    }

    public static void createBannerTablet(MediationInfo mediationInfo, String adUnitId, String watermark, Function2<? super Banner, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(new Banner(appContext, adUnitId, 728, 90), callback);
    }

    public static void createMREC(MediationInfo mediationInfo, String adUnitId, String watermark, Function2<? super Banner, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(new Banner(appContext, adUnitId, 300, 250), callback);
    }

    public static void createInterstitial(MediationInfo mediationInfo, String adUnitId, String watermark, Function2<? super InterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(new InterstitialAd(adUnitId), callback);
    }

    public static void createRewardedInterstitial(MediationInfo mediationInfo, String adUnitId, String watermark, Function2<? super RewardedInterstitialAd, ? super MolocoAdError.AdCreateError, Unit> callback) {
        create(new RewardedInterstitialAd(adUnitId), callback);
    }
}
