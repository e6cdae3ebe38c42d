// Stand-in for the Amazon Publisher Services (DTB) SDK (com.amazon.android:aps-sdk, not served): only the
// members the APS adapter and the app call.
package com.amazon.device.ads;

public final class SDKUtilities {
    private SDKUtilities() {
    }

    public static String getPricePoint(DTBAdResponse response) {
        return response == null ? null : response.getPricePoint();
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response == null ? null : response.getBidInfo();
    }
}
