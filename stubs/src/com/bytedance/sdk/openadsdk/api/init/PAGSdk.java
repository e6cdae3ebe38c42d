// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): only the members the Pangle
// adapters call. Ads load after a short delay; a placement id starting with "fail" does not fill.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

import standin.ads.StandInAd;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static volatile boolean initialized;

    private PAGSdk() {
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        com.bytedance.sdk.openadsdk.api.PAGAd.appContext = context.getApplicationContext();
        StandInAd.later(() -> {
            if (config.appId == null || StandInAd.shouldFail(config.appId)) {
                if (callback != null) callback.fail(4000, "Invalid app id");
                return;
            }
            initialized = true;
            if (callback != null) callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return initialized;
    }
}
