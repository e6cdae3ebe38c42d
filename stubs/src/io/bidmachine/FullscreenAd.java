// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): the body that InterstitialAd and RewardedAd share.
// An ad loads from its request's auction result after a short delay and shows as a stand-in fullscreen screen.
package io.bidmachine;

import android.content.Context;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;
import standin.ads.StandInAd;

public abstract class FullscreenAd<A extends FullscreenAd<A, L, R>, L extends FullscreenAd.Listener<A>, R extends AdRequest<R>> {
    public interface Listener<A> {
        void onAdLoaded(A ad);

        void onAdLoadFailed(A ad, BMError error);

        void onAdShowFailed(A ad, BMError error);

        void onAdImpression(A ad);

        void onAdClicked(A ad);

        void onAdExpired(A ad);

        void onAdClosed(A ad, boolean finished);
    }

    private final Context context;
    private L listener;
    private boolean loaded;
    private AuctionResult auctionResult;
    private boolean destroyed;

    protected FullscreenAd(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    private A self() {
        return (A) this;
    }

    public A setListener(L listener) {
        this.listener = listener;
        return self();
    }

    public void load(R request) {
        StandInAd.later(() -> {
            if (destroyed || listener == null) return;
            if (request.getAuctionResult() == null || request.isDestroyed()) {
                listener.onAdLoadFailed(self(), new BMError(BMError.NOT_LOADED, "No auction result"));
                return;
            }
            loaded = true;
            auctionResult = request.getAuctionResult();
            listener.onAdLoaded(self());
        });
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean canShow() {
        return loaded && !destroyed;
    }

    public void show() {
        if (!canShow()) {
            if (listener != null) listener.onAdShowFailed(self(), new BMError(BMError.NOT_LOADED, "Ad is not loaded"));
            return;
        }
        loaded = false;
        StandInAd.showFullscreen(context, "BidMachine ad",
                () -> { if (listener != null) listener.onAdImpression(self()); },
                () -> { if (listener != null) listener.onAdClicked(self()); },
                () -> {
                    if (listener == null) return;
                    beforeClose(listener);
                    listener.onAdClosed(self(), true);
                });
    }

    /** What a watched ad tells its listener before onAdClosed (a rewarded ad: its reward). */
    protected void beforeClose(L listener) {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
