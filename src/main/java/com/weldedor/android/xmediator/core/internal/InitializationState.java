/*
 * Lists four initialization states: not attempted, initializing, initialized and failed.
 */
package com.weldedor.android.xmediator.core.internal;

public enum InitializationState {
    NOT_ATTEMPTED,
    INITIALIZING, INITIALIZED, FAILED
}
