// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.banner;

import android.content.Context;
import android.widget.FrameLayout;

import io.bidmachine.utils.BMError;
import standin.ads.StandInAd;

public class BannerView extends FrameLayout {
    private BannerListener listener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView setListener(BannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void load(BannerRequest request) {
        StandInAd.later(() -> {
            if (destroyed || listener == null) return;
            if (request.getAuctionResult() == null || request.isDestroyed()) {
                listener.onAdLoadFailed(this, new BMError(BMError.NOT_LOADED, "No auction result"));
                return;
            }
            removeAllViews();
            android.view.View ad = StandInAd.bannerView(getContext(), "BidMachine banner", request.getSize().width, request.getSize().height);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this);
            });
            addView(ad);
            listener.onAdLoaded(this);
            listener.onAdImpression(this);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
