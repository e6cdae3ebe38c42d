// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;

public class RewardedRequest extends AdRequest<RewardedRequest> {
    public interface AdRequestListener extends AdRequest.AdRequestListener<RewardedRequest> {
    }

    @Override
    protected String format() {
        return "rewarded";
    }

    public static class Builder extends AdRequest.Builder<RewardedRequest, Builder> {
        public Builder() {
            super(new RewardedRequest());
        }
    }
}
