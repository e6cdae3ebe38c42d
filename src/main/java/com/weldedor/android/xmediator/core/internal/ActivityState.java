/*
 * Lists four activity lifecycle states: created, resumed, paused and unknown.
 */
package com.weldedor.android.xmediator.core.internal;

public enum ActivityState {
    CREATED,
    RESUMED,
    PAUSED,
    UNKNOWN;
}
