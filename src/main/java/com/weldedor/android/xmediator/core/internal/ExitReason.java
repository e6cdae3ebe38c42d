/*
 * Fourteen constants naming how a process ended, with UNKNOWN and EMPTY beside the specific
 * causes.
 */
package com.weldedor.android.xmediator.core.internal;

public enum ExitReason {
    CRASH,
    CRASH_NATIVE,
    ANR,
    LOW_MEMORY,
    EXCESSIVE_RESOURCE_USAGE,
    USER_REQUESTED,
    USER_STOPPED,
    DEPENDENCY_DIED,
    OTHER,
    SIGNALED,
    PERMISSION_CHANGE,
    INITIALIZATION_FAILURE,
    UNKNOWN,
    EMPTY
}
