// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.utils.BMError;
import standin.ads.StandInAd;

public class InterstitialAd {
    private final Context context;
    private InterstitialListener listener;
    private boolean loaded;
    private io.bidmachine.models.AuctionResult auctionResult;
    private boolean destroyed;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public InterstitialAd setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public void load(InterstitialRequest request) {
        StandInAd.later(() -> {
            if (destroyed || listener == null) return;
            if (request.getAuctionResult() == null || request.isDestroyed()) {
                listener.onAdLoadFailed(this, new BMError(BMError.NOT_LOADED, "No auction result"));
                return;
            }
            loaded = true;
            auctionResult = request.getAuctionResult();
            listener.onAdLoaded(this);
        });
    }

    public io.bidmachine.models.AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean canShow() {
        return loaded && !destroyed;
    }

    public void show() {
        if (!canShow()) {
            if (listener != null) listener.onAdShowFailed(this, new BMError(BMError.NOT_LOADED, "Ad is not loaded"));
            return;
        }
        loaded = false;
        StandInAd.showFullscreen(context, "BidMachine ad",
                () -> { if (listener != null) listener.onAdImpression(this); },
                () -> { if (listener != null) listener.onAdClicked(this); },
                () -> {
                    if (listener == null) return;

                    listener.onAdClosed(this, true);
                });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
