// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the Mintegral adapter calls. The buyer uid is known once the SDK is initialized.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDKFactory;

import standin.ads.StandInAd;

public final class BidManager {
    private static String buyerUid;

    private BidManager() {
    }

    public static synchronized String getBuyerUid(Context context) {
        if (!MBridgeSDKFactory.getMBridgeSDK().isInitialized()) return null;
        if (buyerUid == null) buyerUid = StandInAd.token("mintegral");
        return buyerUid;
    }
}
