/*
 * Two states telling whether the app is in the foreground or in the background.
 */
package com.weldedor.android.xmediator.core.internal;

public enum AppLifecycleState {
    Foreground,
    Background;
}
