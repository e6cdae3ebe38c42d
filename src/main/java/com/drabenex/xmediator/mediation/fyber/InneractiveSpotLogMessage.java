/*
 * Supplies, as a Kotlin Function0, the log text for thirteen callbacks on a Fyber ad spot, chosen
 * by messageId when invoke runs. Most texts name only the spot's requested id; the
 * successful-request and reward texts also add its local unique id. Several ids share the same
 * wording, e.g. 5 and 11 both give the onAdClicked text.
 */
package com.drabenex.xmediator.mediation.fyber;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;

public final class InneractiveSpotLogMessage implements kotlin.jvm.functions.Function0 {
    public final int messageId;
    public final InneractiveAdSpot spot;

    public InneractiveSpotLogMessage(InneractiveAdSpot inneractiveAdSpot, int i) {
        this.messageId = i;
        this.spot = inneractiveAdSpot;
    }

    public final Object invoke() {
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        switch (this.messageId) {
            case 0:
                return "onAdCollapsed: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 1:
                return "onAdWillCloseInternalBrowser: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 2:
                return "onAdResized: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 3:
                return "onAdWillOpenExternalApp: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 4:
                return "onAdExpanded: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 5:
                return "onAdClicked: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 6:
                // Ids 6 and 7 produce the same text; e.g. a spot with requested id S and local id
                // L yields "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  S |
                // localId ->  L".
                return "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  " + inneractiveAdSpot.getRequestedSpotId()
                        + " | localId ->  " + inneractiveAdSpot.getLocalUniqueId();
            case 7:
                return "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  " + inneractiveAdSpot.getRequestedSpotId()
                        + " | localId ->  " + inneractiveAdSpot.getLocalUniqueId();
            case 8:
                return "onAdWillCloseInternalBrowser: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 9:
                return "onAdDismissed: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 10:
                return "onAdWillOpenExternalApp: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            case 11:
                return "onAdClicked: id ->  " + inneractiveAdSpot.getRequestedSpotId();
            // Id 12 and every unmatched value give the onAdRewarded text, which also carries the
            // local unique id.
            default:
                return "onAdRewarded: requestId ->  " + inneractiveAdSpot.getRequestedSpotId() + " | localId ->  "
                        + inneractiveAdSpot.getLocalUniqueId();
        }
    }
}
