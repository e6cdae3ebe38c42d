/*
 * Three process states: BACKGROUND, FOREGROUND and UNKNOWN.
 */
package com.weldedor.android.xmediator.core.internal;

public enum AppProcessState {
    BACKGROUND,
    FOREGROUND,
    UNKNOWN
}
