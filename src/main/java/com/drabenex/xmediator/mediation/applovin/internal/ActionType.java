/*
 * Enumerates four action kinds, CTA, NEXT, UNKNOWN and ERROR, with no extra state.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public enum ActionType {
    CTA,
    NEXT,
    UNKNOWN,
    ERROR;

    private ActionType() {
    }
}
