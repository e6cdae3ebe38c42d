/*
 * Takes an ad payload at list index 0 and returns the ad unit that AdPayloadState.extractAdUnit
 * pulls from it. Both counter writes set secondaryState from primaryState, so the later write
 * replaces the earlier one.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.vungle.ads.internal.model.AdPayload;

import java.util.ArrayList;

public final class AdPayloadUnitFunction implements Invocable {
    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        AdPayload adPayload = (AdPayload) arrayList.get(0);
        AdPayloadState.secondaryState = (AdPayloadState.primaryState + 49) % 128;
        AdPayload.AdUnit adUnit = AdPayloadState.extractAdUnit(adPayload);
        AdPayloadState.secondaryState = (AdPayloadState.primaryState + 55) % 128;
        return adUnit;
    }
}
