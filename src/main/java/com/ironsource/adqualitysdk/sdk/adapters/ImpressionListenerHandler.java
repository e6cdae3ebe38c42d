/*
 * Registers the ImpressionDataListener passed as the first argument through
 * MediationImpressionAdapter.registerListener and returns null, since the operation yields no
 * value. MediationImpressionAdapter.seed is set from step before and after the call, modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.ArrayList;

public final class ImpressionListenerHandler implements Invocable {
    @Override
    public final Object handle(ArrayList args, CallContext ctx) {
        ImpressionDataListener impressionDataListener = (ImpressionDataListener) args.get(0);
        MediationImpressionAdapter.seed = (MediationImpressionAdapter.step + 27) % 128;
        MediationImpressionAdapter.registerListener(impressionDataListener);
        MediationImpressionAdapter.seed = (MediationImpressionAdapter.step + 113) % 128;
        return null;
    }
}
