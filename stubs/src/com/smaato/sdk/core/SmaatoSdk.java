// Stand-in for the Smaato SDK core (com.smaato.android.sdk:smaato-sdk-core, not served): init keeps the
// publisher id and configuration; a blank publisher id leaves the SDK uninitialised.
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {
    private static String publisherId;
    private static Config config;

    private SmaatoSdk() {}

    public static void init(Application application, Config config, String publisherId) {
        if (publisherId == null || publisherId.trim().isEmpty()) return;
        SmaatoSdk.config = config;
        SmaatoSdk.publisherId = publisherId;
    }

    public static String getPublisherId() {
        return publisherId;
    }

    public static boolean isInitialized() {
        return publisherId != null;
    }
}
