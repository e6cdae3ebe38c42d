// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.rewarded;

import io.bidmachine.AdContentType;
import io.bidmachine.AdRequest;

public class RewardedRequest extends AdRequest<RewardedRequest> {
    public interface AdRequestListener extends AdRequest.AdRequestListener<RewardedRequest> {
    }

    private AdContentType adContentType = AdContentType.All;

    @Override
    protected String format() {
        return "rewarded";
    }

    public static class Builder {
        private final RewardedRequest request = new RewardedRequest();

        public Builder setAdContentType(AdContentType type) {
            request.adContentType = type;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            request.placementId = placementId;
            return this;
        }

        public Builder setListener(AdRequestListener listener) {
            request.listener = listener;
            return this;
        }

        public RewardedRequest build() {
            return request;
        }
    }
}
