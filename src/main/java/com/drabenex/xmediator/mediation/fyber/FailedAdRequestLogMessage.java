/*
 * Supplies, as a Kotlin Function0, the log text for a failed Fyber ad request, combining the
 * spot's requested id with the error code's name and its metricable's name.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

public final class FailedAdRequestLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    /**
     * Only name() is taken from this value and from getMetricable(), and both names are read when
     * invoke runs.
     */
    public final InneractiveErrorCode errorCode;
    public final InneractiveAdSpot spot;

    public FailedAdRequestLogMessage(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode, int i) {
        this.messageId = i;
        this.spot = inneractiveAdSpot;
        this.errorCode = inneractiveErrorCode;
    }

    public final Object invoke() {
        // Both branches build the same text whatever the messageId; e.g. any id gives
        // "onInneractiveFailedAdRequest: requestId ->  <spot id> | error ->  <code>/<metricable>".
        switch (this.messageId) {
            case 0: {
                String requestedSpotId = this.spot.getRequestedSpotId();
                InneractiveErrorCode inneractiveErrorCode = this.errorCode;
                return "onInneractiveFailedAdRequest: requestId ->  " + requestedSpotId + " | error ->  " + inneractiveErrorCode.name()
                        + "/" + inneractiveErrorCode.getMetricable().name();
            }
            default: {
                String requestedSpotId = this.spot.getRequestedSpotId();
                InneractiveErrorCode inneractiveErrorCode = this.errorCode;
                return "onInneractiveFailedAdRequest: requestId ->  " + requestedSpotId + " | error ->  " + inneractiveErrorCode.name()
                        + "/" + inneractiveErrorCode.getMetricable().name();
            }
        }
    }
}
