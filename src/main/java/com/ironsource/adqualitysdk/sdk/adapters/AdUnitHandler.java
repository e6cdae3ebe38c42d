/*
 * Implements Invocable by casting the first argument to AdPayload.AdUnit and returning the string
 * VungleAdapter.readAdUnit extracts from it, while stepping the shared VungleAdapter seed and tick
 * counters modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.vungle.ads.internal.model.AdPayload;

import java.util.ArrayList;

public final class AdUnitHandler implements Invocable {
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        // Precondition: args holds at least one element, an AdUnit, or get or the cast throws.
        AdPayload.AdUnit adUnit = (AdPayload.AdUnit) args.get(0);
        int i = VungleAdapter.seed + 3;
        VungleAdapter.tick = i % 128;
        if (i % 2 != 0) {
            VungleAdapter.readAdUnit(adUnit);
            throw null;
        }
        String value = VungleAdapter.readAdUnit(adUnit);
        int i1 = VungleAdapter.tick + 61;
        VungleAdapter.seed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return value;
    }
}
