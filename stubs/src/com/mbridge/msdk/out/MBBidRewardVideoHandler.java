// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served on Maven Central): only the members
// the Mintegral adapter calls.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends StandInFullscreenAd {
    private RewardVideoWithCodeListener listener;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoWithCodeListener listener) {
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

    public void showFromBid(String rewardId) {
        startShow(rewardId);
    }

    @Override
    protected String label() {
        return "rewarded video";
    }

    @Override
    protected Events events() {
        final RewardVideoWithCodeListener l = listener;
        if (l == null) return null;
        return new Events() {
            public void loaded(MBridgeIds ids) {
                l.onLoadSuccess(ids);
                l.onVideoLoadSuccess(ids);
            }

            public void failedToLoad(MBridgeIds ids, int code, String message) {
                l.onVideoLoadFailWithCode(ids, code, message);
            }

            public void shown(MBridgeIds ids) {
                l.onAdShow(ids);
            }

            public void failedToShow(MBridgeIds ids, int code, String message) {
                l.onShowFailWithCode(ids, code, message);
            }

            public void clicked(MBridgeIds ids) {
                l.onVideoAdClicked(ids);
            }

            public void closed(MBridgeIds ids, RewardInfo info) {
                l.onVideoComplete(ids);
                l.onEndcardShow(ids);
                l.onAdClose(ids, info);
            }
        };
    }
}
