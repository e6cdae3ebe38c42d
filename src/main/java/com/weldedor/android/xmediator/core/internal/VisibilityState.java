/*
 * The two visibility values, Shown and Hidden.
 */
package com.weldedor.android.xmediator.core.internal;

public enum VisibilityState {
    Shown,
    Hidden
}
