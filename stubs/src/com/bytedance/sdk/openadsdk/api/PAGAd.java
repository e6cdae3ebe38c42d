// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): only the members the Pangle
// adapters call. Ads load after a short delay; a placement id starting with "fail" does not fill.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import standin.ads.StandInAd;

public abstract class PAGAd<L extends PAGAdInteractionListener> {
    /** The application context from PAGSdk.init, which banner views are made in. */
    public static volatile android.content.Context appContext;

    protected final String placementId;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private Double winPrice;
    protected L listener;
    private boolean shown;

    protected PAGAd(String placementId) {
        this.placementId = placementId;
        mediaExtraInfo.put("price", StandInAd.price(placementId));
    }

    public void setAdInteractionListener(L listener) {
        this.listener = listener;
    }

    /** Shows a fullscreen ad once; beforeDismiss runs, while a listener is set, before onAdDismissed. */
    protected void showFullscreen(Activity activity, Runnable beforeDismiss) {
        if (shown) return;
        shown = true;
        StandInAd.showFullscreen(activity, "Pangle ad",
                () -> { if (listener != null) listener.onAdShowed(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> {
                    if (listener == null) return;
                    beforeDismiss.run();
                    listener.onAdDismissed();
                });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public void win(Double price) {
        winPrice = price;
    }

    public void loss(Double price, String reason, String winBidder) {
    }

    protected static boolean canFill(String placementId) {
        return com.bytedance.sdk.openadsdk.api.init.PAGSdk.isInitSuccess() && !StandInAd.shouldFail(placementId);
    }
}
