/*
 * Builds a log line from AppLovin init params only when invoke is called. Kind 0 reports the B2B
 * ad units being disabled; any other kind reports the ad units used at initialization.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.mediation.applovin.AppLovinInitParams;

import kotlin.jvm.functions.Function0;

public final class AdUnitsLogMessage implements Function0 {
    public final int kind;
    public final AppLovinInitParams config;

    public AdUnitsLogMessage(AppLovinInitParams appLovinInitParams, int kind) {
        this.kind = kind;
        this.config = appLovinInitParams;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "Disabling B2B ad units: " + this.config.disableB2BAdUnitsString;
            default:
                return "Init ad units: " + this.config.initializationAdUnits;
        }
    }
}
