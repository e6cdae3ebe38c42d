/*
 * Describes the Chartboost CBInPlay at argument 0 as a String via SdkStateHelper.describe,
 * advancing SdkStateHelper.stateA before and after the call.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.chartboost.sdk.InPlay.CBInPlay;

import java.util.ArrayList;

public final class InPlayInfoGetter implements Invocable {
    @Override
    public final Object dispatch(ArrayList args, CallContext ctx) {
        CBInPlay info = (CBInPlay) args.get(0);
        SdkStateHelper.stateA = (SdkStateHelper.stateB + 19) % 128;
        String describeCBInPlay = SdkStateHelper.describe(info);
        SdkStateHelper.stateA = (SdkStateHelper.stateB + 111) % 128;
        return describeCBInPlay;
    }
}
