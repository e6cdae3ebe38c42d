/*
 * Supplies log text for load calls on demand, naming one of four adapters chosen by the kind set
 * at construction.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder;

import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams;

import kotlin.jvm.functions.Function0;

/** Builds the log line for a Mintegral load call; {@code kind} picks the adapter being logged. */
public final class LoadLogMessage implements Function0 {
    /**
     * Kinds 0 and 2 print only the params field a, labelled unitId. Kind 1 and every other value
     * print the whole params object.
     */
    public final int kind;
    public final MintegralLoadParams params;

    public LoadLogMessage(MintegralLoadParams mintegralLoadParams, int i) {
        this.kind = i;
        this.params = mintegralLoadParams;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Reading params.a here throws NullPointerException when params is null, whereas
                // kind 1 and the default branch print null instead.
                return "InterstitialBidderCustomAdapter#load unitId: " + this.params.a;
            case 1:
                return "RewardedBidderCustomAdapter#load: " + this.params;
            case 2:
                return "InterstitialMediationCustomAdapter#load unitId: " + this.params.a;
            default:
                return "RewardedMediationCustomAdapter#load: " + this.params;
        }
    }
}
