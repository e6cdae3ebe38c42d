// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.FullscreenAd;

public class RewardedAd extends FullscreenAd<RewardedAd, RewardedListener, RewardedRequest> {
    public RewardedAd(Context context) {
        super(context);
    }

    @Override
    protected void beforeClose(RewardedListener listener) {
        listener.onAdRewarded(this);
    }
}
