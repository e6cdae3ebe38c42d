/*
 * Reads the longest splash screen wait, in milliseconds, from the Firebase Remote Config key
 * MAX_TIME_SPLASH, with a fallback of 5000 ms. It also holds the splash activity, an AppContext
 * and a RemoteConfigManager passed in at construction.
 */
package com.tordato.countryradios.screens.splash;

import com.garlano.ituner.AppContext;
import com.tordato.countryradios.remoteconfig.RemoteConfigManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

public final class SplashDelayHelper {

    public kotlinx.coroutines.CoroutineScope loader;
    public boolean timedOut;
    public final SplashActivity activity;
    public final AppContext navigator;
    public final RemoteConfigManager remoteConfigRepository;

    public SplashDelayHelper(SplashActivity activity, AppContext navigator, RemoteConfigManager remoteConfigRepository) {
        this.activity = activity;
        this.navigator = navigator;
        this.remoteConfigRepository = remoteConfigRepository;
    }

    public static long getSplashDelay() {
        FirebaseRemoteConfigValue value = FirebaseRemoteConfig.getInstance().getValue("MAX_TIME_SPLASH");
        int source = value.getSource();
        // Only a default or remotely fetched value is used; otherwise fall back to 5 seconds
        if (source != 1 && source != 2) {
            return 5000L;
        }
        // The config value is in seconds, so a value of 3 yields 3000 ms.
        return value.asLong() * 1000;
    }
}
