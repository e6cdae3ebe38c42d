// Stand-in for the Amazon Publisher Services (DTB) SDK (com.amazon.android:aps-sdk, not served): only the
// members the APS adapter and the app call. A response is one bid for one size; SDKUtilities reads its price point and bid info.
package com.amazon.device.ads;

import standin.ads.StandInAd;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class DTBAdResponse {
    private static final Map<String, DTBAdResponse> BY_BID_INFO = new ConcurrentHashMap<>();

    private final DTBAdSize size;
    private final String bidId;
    private final String crid;
    private final String pricePoint;
    private final String bidInfo;

    private DTBAdResponse(DTBAdSize size) {
        this.size = size;
        this.bidId = UUID.randomUUID().toString();
        this.crid = "crid-" + Math.abs(size.getSlotUUID().hashCode());
        this.pricePoint = "p" + Math.round(StandInAd.price(size.getSlotUUID()) * 100);
        this.bidInfo = "bid-" + bidId;
    }

    static DTBAdResponse bid(DTBAdSize size) {
        DTBAdResponse response = new DTBAdResponse(size);
        BY_BID_INFO.put(response.bidInfo, response);
        return response;
    }

    static DTBAdResponse forBidInfo(String bidInfo) {
        return bidInfo == null ? null : BY_BID_INFO.get(bidInfo);
    }

    public String getBidId() {
        return bidId;
    }

    public String getCrid() {
        return crid;
    }

    public boolean isVideo() {
        return size.isVideo();
    }

    DTBAdSize getSize() {
        return size;
    }

    String getPricePoint() {
        return pricePoint;
    }

    String getBidInfo() {
        return bidInfo;
    }

    private String slots() {
        String sizeKey = size.isVideo() ? "v" : size.isInterstitialAd() ? "i" : size.getWidth() + "x" + size.getHeight();
        return sizeKey + pricePoint;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        Map<String, List<String>> params = new HashMap<>();
        params.put("amzn_b", Collections.singletonList(bidId));
        params.put("amzn_h", Collections.singletonList("127.0.0.1"));
        params.put("amznslots", Collections.singletonList(slots()));
        params.put("amznp", Collections.singletonList(Integer.toHexString(size.getSlotUUID().hashCode())));
        params.put("dc", Collections.singletonList("local"));
        return params;
    }

    public Map<String, String> getDefaultVideoAdsRequestCustomParams() {
        Map<String, String> params = new HashMap<>();
        if (!size.isVideo()) return params;
        params.put("amzn_vid", bidId);
        params.put("amzn_b", bidId);
        params.put("amzn_h", "127.0.0.1");
        params.put("amznslots", slots());
        params.put("amznp", Integer.toHexString(size.getSlotUUID().hashCode()));
        return params;
    }

    @Override
    public String toString() {
        return "DTBAdResponse(bidId=" + bidId + ", slot=" + size.getSlotUUID() + ", pricePoint=" + pricePoint + ")";
    }
}
