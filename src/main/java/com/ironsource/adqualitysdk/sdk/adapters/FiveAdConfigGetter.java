/*
 * Formats the FiveAdConfig at argument 0 into a String with FiveAdState.formatConfig, updating
 * FiveAdState's shared counters around the call.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.five_corp.ad.FiveAdConfig;

import java.util.ArrayList;

public final class FiveAdConfigGetter implements Invocable {
    /**
     * invoke only delegates, so both entry points share the same cast and counter updates.
     */
    @Override
    public final Object invoke(ArrayList args, CallContext ctx) {
        return dispatch(args, ctx);
    }

    public final Object dispatch(ArrayList args, CallContext ctx) {
        FiveAdConfig config = (FiveAdConfig) args.get(0);
        int i = FiveAdState.stateA + 39;
        FiveAdState.stateB = i % 128;
        if (i % 2 == 0) {
            FiveAdState.formatConfig(config);
            throw null;
        }
        String formatConfig = FiveAdState.formatConfig(config);
        int i2 = FiveAdState.stateA + 85;
        FiveAdState.stateB = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return formatConfig;
    }
}
