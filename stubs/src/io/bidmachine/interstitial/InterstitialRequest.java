// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;

public class InterstitialRequest extends AdRequest<InterstitialRequest> {
    public interface AdRequestListener extends AdRequest.AdRequestListener<InterstitialRequest> {
    }

    @Override
    protected String format() {
        return "interstitial";
    }

    public static class Builder extends AdRequest.Builder<InterstitialRequest, Builder> {
        public Builder() {
            super(new InterstitialRequest());
        }
    }
}
