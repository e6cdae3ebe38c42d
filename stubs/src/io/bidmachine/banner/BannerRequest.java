// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.banner;

import io.bidmachine.AdRequest;

public class BannerRequest extends AdRequest<BannerRequest> {
    public interface AdRequestListener extends AdRequest.AdRequestListener<BannerRequest> {
    }

    private BannerSize size = BannerSize.Size_320x50;

    public BannerSize getSize() {
        return size;
    }

    @Override
    protected String format() {
        return "banner";
    }

    public static class Builder extends AdRequest.Builder<BannerRequest, Builder> {
        public Builder() {
            super(new BannerRequest());
        }

        public Builder setSize(BannerSize size) {
            request.size = size;
            return this;
        }
    }
}
