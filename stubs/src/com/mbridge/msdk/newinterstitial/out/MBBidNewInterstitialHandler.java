// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the Mintegral adapter calls.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.StandInFullscreenAd;

public class MBBidNewInterstitialHandler extends StandInFullscreenAd {
    private NewInterstitialWithCodeListener listener;

    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialWithCodeListener listener) {
        this.listener = listener;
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

    @Override
    protected String label() {
        return "interstitial";
    }

    @Override
    protected Events events() {
        final NewInterstitialWithCodeListener l = listener;
        if (l == null) return null;
        return new Events() {
            public void loaded(MBridgeIds ids) {
                l.onLoadCampaignSuccess(ids);
                l.onResourceLoadSuccess(ids);
            }

            public void failedToLoad(MBridgeIds ids, int code, String message) {
                l.onResourceLoadFailWithCode(ids, code, message);
            }

            public void shown(MBridgeIds ids) {
                l.onAdShow(ids);
            }

            public void failedToShow(MBridgeIds ids, int code, String message) {
                l.onShowFailWithCode(ids, code, message);
            }

            public void clicked(MBridgeIds ids) {
                l.onAdClicked(ids);
            }

            public void closed(MBridgeIds ids, RewardInfo info) {
                l.onVideoComplete(ids);
                l.onAdClose(ids, info);
            }
        };
    }
}
