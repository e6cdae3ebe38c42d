// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.FullscreenAd;

public class InterstitialAd extends FullscreenAd<InterstitialAd, InterstitialListener, InterstitialRequest> {
    public InterstitialAd(Context context) {
        super(context);
    }
}
