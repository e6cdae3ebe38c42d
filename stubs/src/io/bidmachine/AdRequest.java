// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): only the members the Stack (BidMachine)
// adapter calls. Requests get an auction result after a short delay unless the placement id starts with "fail".
package io.bidmachine;

import android.content.Context;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;
import standin.ads.StandInAd;

import java.util.UUID;

public abstract class AdRequest<SelfType extends AdRequest<SelfType>> {
    public interface AdRequestListener<T> {
        void onRequestSuccess(T request, AuctionResult auctionResult);

        void onRequestFailed(T request, BMError error);

        void onRequestExpired(T request);
    }

    protected String placementId;
    protected AdRequestListener<SelfType> listener;
    private AdContentType adContentType = AdContentType.All;
    private AuctionResult auctionResult;
    private boolean destroyed;

    protected abstract String format();

    @SuppressWarnings("unchecked")
    public void request(Context context) {
        SelfType self = (SelfType) this;
        StandInAd.later(() -> {
            if (destroyed) return;
            String id = placementId == null ? format() : placementId;
            if (!BidMachine.isInitialized() || (placementId != null && StandInAd.shouldFail(placementId))) {
                if (listener != null) listener.onRequestFailed(self, new BMError(BMError.NO_FILL, "No fill"));
                return;
            }
            auctionResult = new AuctionResult(UUID.randomUUID().toString(), StandInAd.price(id), format());
            if (listener != null) listener.onRequestSuccess(self, auctionResult);
        });
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The builder that each format's Builder extends, starting it with a new request of that format. */
    public abstract static class Builder<R extends AdRequest<R>, B extends Builder<R, B>> {
        protected final R request;

        protected Builder(R request) {
            this.request = request;
        }

        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        public B setAdContentType(AdContentType type) {
            ((AdRequest<R>) request).adContentType = type;
            return self();
        }

        public B setPlacementId(String placementId) {
            request.placementId = placementId;
            return self();
        }

        public B setListener(AdRequestListener<R> listener) {
            request.listener = listener;
            return self();
        }

        public R build() {
            return request;
        }
    }
}
