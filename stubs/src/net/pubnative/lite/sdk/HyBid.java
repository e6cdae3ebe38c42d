// Stand-in for the Verve HyBid SDK (net.pubnative:hybid.sdk, not served): only the members the app's
// start-up calls. initialize keeps the app token; the settings are kept for the ad code to read.
package net.pubnative.lite.sdk;

import android.app.Application;

import net.pubnative.lite.sdk.vpaid.enums.AudioState;

public final class HyBid {
    private static String appToken;
    private static boolean locationUpdatesEnabled = true;
    private static AudioState videoAudioState = AudioState.DEFAULT;
    private static final UserDataManager userDataManager = new UserDataManager();

    private HyBid() {}

    public static void initialize(String token, Application application) {
        appToken = token;
    }

    public static boolean isInitialized() {
        return appToken != null && !appToken.trim().isEmpty();
    }

    public static String getAppToken() {
        return appToken;
    }

    public static UserDataManager getUserDataManager() {
        return userDataManager;
    }

    public static void setLocationUpdatesEnabled(boolean enabled) {
        locationUpdatesEnabled = enabled;
    }

    public static boolean areLocationUpdatesEnabled() {
        return locationUpdatesEnabled;
    }

    public static void setVideoAudioStatus(AudioState state) {
        videoAudioState = state;
    }

    public static AudioState getVideoAudioStatus() {
        return videoAudioState;
    }
}
