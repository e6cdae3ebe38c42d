/*
 * Supplies, as a Kotlin Function0, an impression log line pairing the spot's requested id with the
 * ImpressionData object.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

public final class ImpressionDataLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final ImpressionData impressionData;
    public final InneractiveAdSpot spot;

    public ImpressionDataLogMessage(InneractiveAdSpot inneractiveAdSpot, ImpressionData impressionData, int i) {
        this.messageId = i;
        this.spot = inneractiveAdSpot;
        this.impressionData = impressionData;
    }

    public final Object invoke() {
        switch (this.messageId) {
            case 0:
                // ImpressionData is concatenated directly, so its toString decides how it prints;
                // both branches produce the same text regardless of messageId.
                return "onAdImpression: id ->  " + this.spot.getRequestedSpotId() + " | ImpressionData ->  " + this.impressionData;
            default:
                return "onAdImpression: id ->  " + this.spot.getRequestedSpotId() + " | ImpressionData ->  " + this.impressionData;
        }
    }
}
