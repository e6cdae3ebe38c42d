// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the Mintegral adapter calls. init succeeds after a short delay unless the app id starts with "fail".
package com.mbridge.msdk.system;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import standin.ads.StandInAd;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKImpl {
    private volatile boolean initialized;
    private Boolean coppa;
    private Boolean doNotTrack;
    private boolean consent;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        StandInAd.later(() -> {
            String appId = config.get("appId");
            if (StandInAd.shouldFail(appId) || StandInAd.shouldFail(config.get("appKey"))) {
                if (listener != null) listener.onInitFail("Invalid app id or key: " + appId);
                return;
            }
            initialized = true;
            if (listener != null) listener.onInitSuccess();
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setCoppaStatus(Context context, boolean coppa) {
        this.coppa = coppa;
    }

    public void setConsentStatus(Context context) {
        consent = true;
    }

    public void setConsentStatus(Context context, int status) {
        consent = status == 1;
    }

    public void setDoNotTrackStatus(boolean doNotTrack) {
        this.doNotTrack = doNotTrack;
    }
}
