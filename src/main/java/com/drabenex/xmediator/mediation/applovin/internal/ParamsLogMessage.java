/*
 * Builds log text over a params map only when invoke is called, choosing the text by kind. Kinds 0
 * to 4 put a fixed label before the map's string form. Kinds 5 to 9 hand the map to describe
 * helpers on InitEventLogMessage, MmpAttributionHandler, InitConfigProvider and
 * AdapterVersionsProvider. Any other kind gives "createFrom: " followed by the map. Because the
 * text is built at invoke time, a map changed after construction is printed as it stands then.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.weldedor.android.xmediator.core.internal.AdapterVersionsProvider;
import com.weldedor.android.xmediator.core.internal.InitConfigProvider;
import com.weldedor.android.xmediator.core.internal.InitEventLogMessage;
import com.weldedor.android.xmediator.core.internal.MmpAttributionHandler;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class ParamsLogMessage implements Function0 {
    public final int kind;
    public final Map params;

    public ParamsLogMessage(Map map, int kind) {
        this.kind = kind;
        this.params = map;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Set extra params " + this.params;
            case 1:
                return "Init: params error " + this.params;
            case 2:
                return "BidToken success: " + this.params;
            case 3:
                return "PangleInitParams: error on " + this.params;
            case 4:
                return "PangleLoadParams: error on " + this.params;
            case 5:
                return InitEventLogMessage.describe(this.params);
            case 6:
                return MmpAttributionHandler.describeAttributionData(this.params);
            case 7:
                return InitConfigProvider.describeInitInfo(this.params);
            case 8:
                return InitConfigProvider.describeInitInfoParams(this.params);
            case 9:
                return AdapterVersionsProvider.describeVersions(this.params);
            default:
                return "createFrom: " + this.params;
        }
    }
}
