/*
 * Holds a viewability configuration and turns it into a value only when invoke() runs. Kind 0 uses
 * BannerKt's description of it, and every other kind uses ImpressionTracker's message. The
 * configuration is read at call time, so later changes to that object show up in the result.
 */
package com.drabenex.xmediator.core.api;

import com.weldedor.android.xmediator.core.internal.ImpressionTracker;
import com.weldedor.android.xmediator.core.internal.ViewabilityConfiguration;

import kotlin.jvm.functions.Function0;

public final class BannerKtSwitchInvoker implements Function0<Object> {
    // Selects which call invoke() makes.
    public final int classId;
    public final ViewabilityConfiguration configuration;

    public BannerKtSwitchInvoker(ViewabilityConfiguration viewabilityConfiguration, int i) {
        this.classId = i;
        this.configuration = viewabilityConfiguration;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return BannerKt.describeViewabilityConfiguration(this.configuration);
            default:
                return ImpressionTracker.viewabilityMessage(this.configuration);
        }
    }
}
