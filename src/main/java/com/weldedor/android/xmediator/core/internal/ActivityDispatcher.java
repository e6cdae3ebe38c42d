/*
 * Deferred callable that, when invoked, returns FullscreenDetector.pauseMessage for variant 0 or
 * FullscreenDetector.resumeMessage otherwise, always for the detector and activity fixed at
 * construction.
 */
package com.weldedor.android.xmediator.core.internal;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of the fullscreen detector's callbacks for an activity, picked by variant.
 */
public final class ActivityDispatcher implements Function0 {
    public final int variant;
    public final FullscreenDetector source;
    public final Activity activity;

    public ActivityDispatcher(FullscreenDetector source, Activity activity, int variant) {
        this.variant = variant;
        this.source = source;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Any variant other than 0, including negatives, falls through to the resume message.
        switch (variant) {
            case 0:
                return FullscreenDetector.pauseMessage(this.source, this.activity);
            default:
                return FullscreenDetector.resumeMessage(this.source, this.activity);
        }
    }
}
