// Stand-in for the Tappx SDK (com.tappx.sdk.android:tappx-sdk, not served): only the members the
// Tappx adapter calls. Ads fill after a short delay unless the app key starts with "fail".
package com.tappx.sdk.android;

import android.content.Context;

public final class Tappx {
    private static final TappxPrivacyManager privacyManager = new TappxPrivacyManager();
    private static boolean coppa;

    private Tappx() {
    }

    public static TappxPrivacyManager getPrivacyManager(Context context) {
        return privacyManager;
    }

    public static void setCoppaCompliance(Context context, boolean compliance) {
        coppa = compliance;
    }
}
