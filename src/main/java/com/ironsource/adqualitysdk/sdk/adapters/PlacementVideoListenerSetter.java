/*
 * Attaches the Tapjoy TJPlacementVideoListener at argument 1 to the TJPlacement at argument 0
 * through TapjoyHelper.attachListener and returns null, so callers get only the side effect;
 * TapjoyHelper.stateB is updated around the call.
 */
package com.ironsource.adqualitysdk.sdk.adapters;

import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementVideoListener;

import java.util.ArrayList;

public final class PlacementVideoListenerSetter implements Invocable {
    @Override
    public final Object dispatch(ArrayList args, CallContext ctx) {
        TJPlacement placement = (TJPlacement) args.get(0);
        TJPlacementVideoListener tj = (TJPlacementVideoListener) args.get(1);
        int i = TapjoyHelper.stateA + 53;
        TapjoyHelper.stateB = i % 128;
        int i2 = i % 2;
        TapjoyHelper.attachListener(placement, tj);
        if (i2 != 0) {
            throw null;
        }
        TapjoyHelper.stateB = (TapjoyHelper.stateA + 63) % 128;
        return null;
    }
}
