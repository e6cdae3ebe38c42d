/*
 * Starts the CloudX SDK at most once per instance and builds CloudX-backed banner and interstitial
 * objects, returning null for app-open and native ads. initialize sets the flag first and never
 * clears it, so an empty key or a failed start still marks the instance as done and later calls
 * only run the callback. In each branch the callback runs once, directly after the start call
 * returns, not when the SDK reports it is ready.
 */
package com.garlano.coreprovider.ads.network;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.functions.Function0;

import com.garlano.coreprovider.ads.appopen.AppOpenAd2;
import com.garlano.coreprovider.ads.banners.BannerAdapter2;
import com.garlano.coreprovider.ads.banners.CloudXBanner;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration;
import com.garlano.coreprovider.ads.interstitials.Interstitial;
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.adqualitysdk.sdk.adapters.og;

import io.cloudx.sdk.CloudX;
import io.cloudx.sdk.CloudXInitializationConfiguration;
import io.perfmark.c;

import java.util.concurrent.atomic.AtomicBoolean;


public final class CloudXNetwork implements AdNetwork2 {

    /**
     * Must be non-null, since isEmpty is called on it without a check.
     */
    public final String appKey;

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public CloudXNetwork(@NonNull String appKey) {
        this.appKey = appKey;
    }

    @Override
    public com.garlano.coreprovider.ads.domain.AdNetwork2 getNetwork() {
        return com.garlano.coreprovider.ads.domain.AdNetwork2.CLOUDX;
    }

    @Override
    public void initialize(
            @NonNull Activity activity,
            Function0<kotlin.Unit> callback
    ) {
        if (!initialized.compareAndSet(false, true)) {
            callback.invoke();
            return;
        }

        String key = appKey;
        // With an empty key the flag stays set, so later calls on this instance also skip setup.
        if (key.isEmpty()) {
            callback.invoke();
            return;
        }

        Throwable exception = null;
        // Any Throwable, errors included, is caught so the callback below still runs.
        try {
            CloudXInitializationConfiguration config = CloudXInitializationConfiguration.Companion.builder(key).build();
            CloudX.initialize(
                    activity.getApplication(),
                    config,
                    new CloudXInitListener()
            );
        } catch (Throwable t) {
            exception = t;
        }

        if (exception != null) {
            // A failed start is reported to Crashlytics instead of rethrown.
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        callback.invoke();
    }

    @Nullable
    @Override
    public AppOpenAd2 createAppOpenAd(@NonNull SimpleAdsConfiguration appOpenAdConfig) {
        return null;
    }

    @Nullable
    @Override
    public BannerAdapter2 createBannerAd(@NonNull BannerAdsConfiguration config, boolean tenantShowAdsMode, og appAdHelper) {
        // appAdHelper is passed on; tenantShowAdsMode is not.
        return new CloudXBanner(config, appAdHelper);
    }

    @Nullable
    @Override
    public com.android.billingclient.ktx.a createNativeAd(@NonNull SimpleAdsConfiguration config, boolean tenantShowAdsMode) {
        return null;
    }

    @Override
    public @NonNull Interstitial createInterstitialAd(@NonNull InterstitialAdsConfiguration config, boolean tenantShowAdsMode, c adTracer) {
        // Returns non-null, narrowing the interface's nullable result.
        return new InterstitialAdHolder(config, adTracer);
    }

}
