/*
 * Looks up a PlacementsHandler for the MediationManager in the first argument through
 * FairBidHelper.sizeOf, advancing FairBidHelper's shared counters on the way.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.sdk.placements.PlacementsHandler;

import java.util.ArrayList;

public final class PlacementsHandlerResolver implements Invocable {

    public PlacementsHandlerResolver() {
    }

    @Override
    public final Object invoke(ArrayList args, CallContext context) {
        MediationManager manager = (MediationManager) (args.get(0));
        // Example: parityStateA at 0 gives 35, so parityStateB becomes 35, then 35+49=84 is even
        // and the handler is returned; an odd parityStateA makes the first sum even and the branch
        // throws.
        int parityResult = FairBidHelper.parityStateA + 35;
        FairBidHelper.parityStateB = parityResult % 128;
        if (parityResult % 2 == 0) {
            FairBidHelper.sizeOf(manager);
            throw null;
        }
        PlacementsHandler sizeOf = FairBidHelper.sizeOf(manager);
        int parityResult2 = FairBidHelper.parityStateB + 49;
        FairBidHelper.parityStateA = parityResult2 % 128;
        if (parityResult2 % 2 != 0) {
            throw null;
        }
        return sizeOf;
    }
}
