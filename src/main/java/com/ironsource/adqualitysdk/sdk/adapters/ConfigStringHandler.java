/*
 * Implements Invocable by casting the first argument to FairBid.AdsConfig and returning the string
 * FairBidAdapter.getConfigString builds from it. FairBidAdapter.tick is recomputed from seed,
 * modulo 128, around the call.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.fyber.FairBid;

import java.util.ArrayList;

public final class ConfigStringHandler implements Invocable {
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        FairBid.AdsConfig adsConfig = (FairBid.AdsConfig) args.get(0);
        FairBidAdapter.tick = (FairBidAdapter.seed + 87) % 128;
        String configString = FairBidAdapter.getConfigString(adsConfig);
        int i = FairBidAdapter.seed + 65;
        FairBidAdapter.tick = i % 128;
        if (i % 2 != 0) {
            int unused = 16 / 0;
        }
        return configString;
    }
}
