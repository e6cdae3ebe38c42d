// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): only the members the Pangle
// adapters call. Ads load after a short delay; a placement id starting with "fail" does not fill.
package com.bytedance.sdk.openadsdk.api;

import java.util.HashMap;
import java.util.Map;

import standin.ads.StandInAd;

public abstract class PAGAd {
    /** The application context from PAGSdk.init, which banner views are made in. */
    public static volatile android.content.Context appContext;

    protected final String placementId;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private Double winPrice;

    protected PAGAd(String placementId) {
        this.placementId = placementId;
        mediaExtraInfo.put("price", StandInAd.price(placementId));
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
