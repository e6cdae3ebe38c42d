/*
 * Builds a log line lazily when the logger invokes it, joining the request id and the detected
 * network source.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public final class DetectedMessage implements kotlin.jvm.functions.Function0 {
    public final NetworkSource detected;
    public final int kind;
    public final String requestId;

    public DetectedMessage(String requestId, NetworkSource detected, int kind) {
        this.kind = kind;
        this.requestId = requestId;
        this.detected = detected;
    }

    @Override
    public final Object invoke() {
        NetworkSource networkSource = this.detected;
        String id = this.requestId;
        // Both branches return the same text, so kind never changes the output. Request id r1
        // gives "r1 - Detected: " followed by the source's string form.
        switch (this.kind) {
            case 0:
                return id + " - Detected: " + networkSource;
            default:
                return id + " - Detected: " + networkSource;
        }
    }
}
