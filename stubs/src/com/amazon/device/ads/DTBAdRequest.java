// Stand-in for the Amazon Publisher Services (DTB) SDK (com.amazon.android:aps-sdk, not served): only the
// members the APS adapter and the app call. A request bids for its first size after a short delay; it fails before
// AdRegistration.getInstance and for slot ids starting with "fail".
package com.amazon.device.ads;

import standin.ads.StandInAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... adSizes) {
        sizes.clear();
        sizes.addAll(Arrays.asList(adSizes));
    }

    public void loadAd(final DTBAdCallback callback) {
        StandInAd.later(() -> {
            if (!AdRegistration.isInitialized()) {
                callback.onFailure(new AdError(AdError.ErrorCode.INTERNAL_ERROR, "AdRegistration is not initialized"));
                return;
            }
            if (sizes.isEmpty()) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "No ad size set"));
                return;
            }
            DTBAdSize size = sizes.get(0);
            if (StandInAd.shouldFail(size.getSlotUUID())) {
                callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "No fill for slot " + size.getSlotUUID()));
                return;
            }
            callback.onSuccess(DTBAdResponse.bid(size));
        });
    }
}
