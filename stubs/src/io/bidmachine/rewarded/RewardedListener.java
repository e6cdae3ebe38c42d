// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.rewarded;

import io.bidmachine.FullscreenAd;

public interface RewardedListener extends FullscreenAd.Listener<RewardedAd> {
    void onAdRewarded(RewardedAd ad);
}
