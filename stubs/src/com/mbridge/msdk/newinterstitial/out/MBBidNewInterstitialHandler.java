// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the Mintegral adapter calls. The bid handler loads and shows as MBNewInterstitialHandler does, from a bid token.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bidToken) {
        startLoad(bidToken);
    }

    public boolean isBidReady() {
        return ready();
    }

    public void showFromBid() {
        startShow(null);
    }
}
