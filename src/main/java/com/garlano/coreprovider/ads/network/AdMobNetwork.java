/*
 * Starts the Google mobile ads SDK once per instance and creates AdMob-backed app-open, banner,
 * native and interstitial objects. initialize reads the app id from manifest meta-data, picks test
 * device ids only in debuggable builds, builds the request and initialization configs, starts the
 * SDK with the application, sets app volume and mute, then runs the callback. The AtomicBoolean is
 * the only per-instance state and guards setup against repeats. Each create method returns a new
 * object on every call.
 */
package com.garlano.coreprovider.ads.network;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.functions.Function0;

import com.garlano.coreprovider.ads.appopen.AdMobAppOpenAd;
import com.garlano.coreprovider.ads.appopen.AppOpenAd2;
import com.garlano.coreprovider.ads.banners.AdMobBanner;
import com.garlano.coreprovider.ads.banners.BannerAdapter2;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration;
import com.garlano.coreprovider.ads.interstitials.AdMobInterstitial;
import com.garlano.coreprovider.ads.interstitials.Interstitial;
import com.garlano.coreprovider.ads.natives.admob.AdMobNativeLoadErrorHandler;
import com.garlano.coreprovider.test.TestDeviceIdProvider;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.ironsource.adqualitysdk.sdk.adapters.og;

import io.perfmark.c;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;


public final class AdMobNetwork implements AdNetwork2 {

    /**
     * True from the moment setup begins; reset to false only when setup does not reach its end.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    @Override
    public com.garlano.coreprovider.ads.domain.AdNetwork2 getNetwork() {
        return com.garlano.coreprovider.ads.domain.AdNetwork2.ADMOB;
    }

    @Override
    public void initialize(@NonNull Activity activity, Function0<kotlin.Unit> callback) {
        // Only the first call proceeds. Later or concurrent calls skip setup and run callback at
        // once. The flag is set before setup and cleared if setup fails, so a later call retries.
        if (!initialized.compareAndSet(false, true)) {
            callback.invoke();
            return;
        }

        // Everything below uses the application rather than the activity, so the activity only
        // supplies it.
        Application application = activity.getApplication();
        // Turns true only after the SDK calls return; the finally block reads it to decide whether
        // to clear the flag.
        boolean started = false;
        try {
            // GET_META_DATA is needed here; without it metaData is null and the id lookup would
            // always fail.
            ApplicationInfo ai = application.getPackageManager()
                    .getApplicationInfo(
                            application.getPackageName(),
                            PackageManager.GET_META_DATA
                    );
            Bundle metaData = ai.metaData;
            String applicationId = null;
            if (metaData != null) {
                applicationId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            }

            // Without the manifest app id, initialize throws a RuntimeException, callback never
            // runs, and the flag is cleared.
            if (applicationId == null) {
                throw new RuntimeException("AdMob application ID can't be null!");
            }

            // Test device ids are loaded once and cached.
            List testDeviceIds;
            // Non-debuggable builds send an empty list, so release builds register no test
            // devices.
            if ((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
                testDeviceIds = java.util.Collections.emptyList();
            } else {
                // Double-checked: the first read skips the lock once ids are cached, and the
                // second read inside the lock stops two threads from both computing them.
                testDeviceIds = TestDeviceIdProvider.hashedDeviceIds;
                if (testDeviceIds == null) {
                    synchronized (TestDeviceIdProvider.INSTANCE) {
                        testDeviceIds = TestDeviceIdProvider.hashedDeviceIds;
                        if (testDeviceIds == null) {
                            testDeviceIds = TestDeviceIdProvider.getHashedDeviceIds(application);
                            TestDeviceIdProvider.hashedDeviceIds = testDeviceIds;
                        }
                    }
                }
            }

            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();

            InitializationConfig initializationConfig = new InitializationConfig.Builder(
                    applicationId)
                    .setRequestConfiguration(requestConfiguration)
                    .build();

            MobileAds.Companion mobileAds = MobileAds.Companion;
            mobileAds.initialize(
                    application, initializationConfig,
                    new AdapterInitListener()
            );
            mobileAds.setUserControlledAppVolume(0);
            mobileAds.setUserMutedApp(true);
            // Set before the callback, so an exception thrown by the callback does not clear the
            // flag and setup is not repeated.
            started = true;
            callback.invoke();
        } catch (NameNotFoundException e) {
            // Lookup of the app's own package failing is rethrown as the same checked exception;
            // finally still clears the flag first.
            throw sneakyThrow(e);
        } finally {
            if (!started) {
                initialized.set(false);
            }
        }
    }

    @Nullable
    @Override
    public AppOpenAd2 createAppOpenAd(@NonNull SimpleAdsConfiguration appOpenAdConfig) {
        return new AdMobAppOpenAd(appOpenAdConfig);
    }

    @Nullable
    @Override
    public BannerAdapter2 createBannerAd(@NonNull BannerAdsConfiguration config, boolean tenantShowAdsMode, og appAdHelper) {
        // appAdHelper is not passed on to the AdMob banner.
        return new AdMobBanner(config, tenantShowAdsMode);
    }

    @Nullable
    @Override
    public com.android.billingclient.ktx.a createNativeAd(@NonNull SimpleAdsConfiguration config, boolean tenantShowAdsMode) {
        return new AdMobNativeLoadErrorHandler(config, tenantShowAdsMode);
    }

    @Nullable
    @Override
    public Interstitial createInterstitialAd(@NonNull InterstitialAdsConfiguration config, boolean tenantShowAdsMode, c adTracer) {
        // adTracer is not passed on to the AdMob interstitial.
        return new AdMobInterstitial(config, tenantShowAdsMode);
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the compiler allows throwing a
        // checked exception undeclared; the RuntimeException return type is never produced and
        // only lets callers write throw.
        throw (T) thrown;
    }
}
