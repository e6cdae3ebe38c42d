// Stand-in for the Amazon Publisher Services (DTB) SDK (com.amazon.android:aps-sdk, not served): only the
// members the APS adapter and the app call.
package com.amazon.device.ads;

import org.json.JSONObject;

public class DTBAdSize {
    private final int width;
    private final int height;
    private final String slotUUID;
    private final boolean video;
    private final boolean interstitial;
    private JSONObject pubSettings;

    public DTBAdSize(int width, int height, String slotUUID) {
        this(width, height, slotUUID, false, false);
    }

    DTBAdSize(int width, int height, String slotUUID, boolean video, boolean interstitial) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
        this.video = video;
        this.interstitial = interstitial;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isInterstitialAd() {
        return interstitial;
    }

    public JSONObject getPubSettings() {
        return pubSettings;
    }

    public void setPubSettings(JSONObject pubSettings) {
        this.pubSettings = pubSettings;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(9999, 9999, slotUUID, false, true);
        }
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID, true, false);
        }
    }
}
