package com.garlano.coreprovider.ads.network;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.functions.Function0;

import com.garlano.coreprovider.ads.appopen.AppOpenAd2;
import com.garlano.coreprovider.ads.banners.BannerAdapter2;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration;
import com.garlano.coreprovider.ads.interstitials.Interstitial;
import com.ironsource.adqualitysdk.sdk.adapters.og;

import io.perfmark.c;

/**
 * A per-network factory. Each implementation reports its type, starts its SDK and creates ad
 * objects, returning null for formats it does not support. In the implementations here, initialize
 * runs callback on every path, including repeat calls and skipped setup. Callers must therefore
 * expect callback even when nothing was initialised. The boolean and helper arguments are passed
 * to every factory, but each implementation uses only the ones it needs.
 */
public interface AdNetwork2 {
    /**
     * Get the network id of this ad network provider.
     *
     * @return the network id of this ad network provider.
     */
    com.garlano.coreprovider.ads.domain.AdNetwork2 getNetwork();

    /**
     * Initialize this ad network client.
     * Note that this method can be called more than once.
     *
     * @param activity the activity calling this method.
     */
    void initialize(@NonNull Activity activity, Function0<kotlin.Unit> callback);

    /**
     * Create a new App Open Ad.
     *
     * @param config the App Open Ad configuration params.
     * @return a new App Open Ad if the network supports it; null otherwise.
     */
    @Nullable
    AppOpenAd2 createAppOpenAd(@NonNull SimpleAdsConfiguration config);

    /**
     * Create a new Banner Ad.
     *
     * @param config the Banner Ad configuration params.
     * @return a new Banner Ad if the network supports it; null otherwise.
     */
    @Nullable
    BannerAdapter2 createBannerAd(@NonNull BannerAdsConfiguration config, boolean tenantShowAdsMode, og appAdHelper);

    /**
     * Create a new Interstitial Ad.
     *
     * @param config the Interstitial Ad configuration params.
     * @return a new Interstitial Ad if the network supports it; null otherwise.
     */
    @Nullable
    Interstitial createInterstitialAd(@NonNull InterstitialAdsConfiguration config, boolean tenantShowAdsMode, c adTracer);

    /**
     * Create a new Native Ad.
     *
     * @param config the Native Ad configuration params.
     * @return a new Native Ad if the network supports it; null otherwise.
     */
    @Nullable
    com.android.billingclient.ktx.a createNativeAd(@NonNull SimpleAdsConfiguration config, boolean tenantShowAdsMode);

}
