/*
 * Starts the XMediator SDK at most once per instance and builds XMediator-backed app-open, banner
 * and interstitial objects, returning null for native ads. The flag set by the first call is never
 * cleared, so a blank id or a failed start is not retried. After a successful start the callback
 * waits for the SDK's result listener, while repeat calls run it straight away.
 */
package com.garlano.coreprovider.ads.network;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.functions.Function0;

import com.garlano.coreprovider.ads.appopen.AppOpenAd2;
import com.garlano.coreprovider.ads.appopen.XMediatorAppOpenAd;
import com.garlano.coreprovider.ads.banners.BannerAdapter2;
import com.garlano.coreprovider.ads.banners.XMediatorBanner;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration;
import com.garlano.coreprovider.ads.interstitials.Interstitial;
import com.garlano.coreprovider.ads.interstitials.X3mInterstitial;
import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ironsource.adqualitysdk.sdk.adapters.og;
import com.weldedor.android.xmediator.core.api.XMediatorAds;

import io.perfmark.c;

import java.util.concurrent.atomic.AtomicBoolean;


public final class XMediatorNetwork implements AdNetwork2 {

    public final String appId;

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public XMediatorNetwork(@NonNull String appId) {
        this.appId = appId;
    }

    @Override
    public com.garlano.coreprovider.ads.domain.AdNetwork2 getNetwork() {
        return com.garlano.coreprovider.ads.domain.AdNetwork2.X3M;
    }

    @Override
    public void initialize(
            @NonNull Activity activity,
            Function0<kotlin.Unit> callback
    ){
        // A repeat call runs the callback immediately even if the first call's start result has
        // not arrived, so a caller may continue before the SDK is ready.
        if (!initialized.compareAndSet(false, true)) {
            callback.invoke();
            return;
        }

        String xmAppId = appId;
        // If the id is blank, setup is skipped and callback runs at once.
        if (kotlin.text.StringsKt.isBlank(xmAppId)) {
            // Calling getClass on the logger writes nothing.
            timber.log.Timber.Forest.getClass();
            callback.invoke();
            return;
        }

        // Debuggable builds pass true to both boolean arguments of InitSettings; release builds
        // pass false to both.
        boolean isDebug = (activity.getApplication().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // User properties are created with nothing set.
        UserProperties props = new UserProperties();

        InitSettings initSettings = new InitSettings(props, null, null, null, isDebug, isDebug);
        // The callback goes to the start listener; here it only runs if starting throws.
        Throwable exception = null;
        try {
            // The listener ignores the result value, so the callback runs whether the start
            // succeeded or not.
            XMediatorAds.startWith(activity, xmAppId, initSettings, result -> callback.invoke());
        } catch (Throwable e) {
            exception = e;
        }

        if (exception != null) {
            // Here the flag stays set, so this instance never tries the start again.
            FirebaseCrashlytics.getInstance().recordException(exception);
            callback.invoke();
        }
    }

    @Nullable
    @Override
    public AppOpenAd2 createAppOpenAd(@NonNull SimpleAdsConfiguration appOpenAdConfig) {
        return new XMediatorAppOpenAd(appOpenAdConfig);
    }

    @Nullable
    @Override
    public BannerAdapter2 createBannerAd(@NonNull BannerAdsConfiguration config, boolean tenantShowAdsMode, og appAdHelper) {
        // Only config is passed on; tenantShowAdsMode and appAdHelper are not.
        return new XMediatorBanner(config);
    }

    @Nullable
    @Override
    public com.android.billingclient.ktx.a createNativeAd(@NonNull SimpleAdsConfiguration config, boolean tenantShowAdsMode) {
        return null;
    }

    @Nullable
    @Override
    public Interstitial createInterstitialAd(@NonNull InterstitialAdsConfiguration config, boolean tenantShowAdsMode, c adTracer) {
        // Only config is passed on; tenantShowAdsMode and adTracer are not.
        return new X3mInterstitial(config);
    }

}
