/*
 * Returns a Placement's name as a String through FairBidHelper.getPlacementName, taking the
 * Placement from index 0 of the list. Around the call it advances FairBidHelper's static
 * currentIndex and previousIndex, each kept in 0 to 127.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.fyber.fairbid.sdk.placements.Placement;

import java.util.ArrayList;

public final class PlacementNameGetter implements Invocable {
    public PlacementNameGetter() {
    }

    @Override
    public final Object invoke(ArrayList arrayList, CallContext callContext) {
        Placement placement = (Placement) arrayList.get(0);
        int i = FairBidHelper.currentIndex + 53;
        FairBidHelper.previousIndex = i % 128;
        if (i % 2 != 0) {
            FairBidHelper.getPlacementName(placement);
            throw null;
        }
        String placementName = FairBidHelper.getPlacementName(placement);
        int i2 = FairBidHelper.previousIndex + 63;
        FairBidHelper.currentIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return placementName;
    }
}
