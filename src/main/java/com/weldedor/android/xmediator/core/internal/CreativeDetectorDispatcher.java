/*
 * Deferred callable over a creative detector: invoking it returns one of eleven messages chosen by
 * variant, built by CreativeDetector, CreativeDetectorViews or CreativeDetectorResults, each given
 * the same detector.
 */
package com.weldedor.android.xmediator.core.internal;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of the creative detector's callbacks, picked by variant.
 */
public final class CreativeDetectorDispatcher implements Function0 {
    /**
     * Fixed at construction, so a given instance always yields the same kind of message.
     */
    public final int variant;
    public final CreativeDetector source;

    public CreativeDetectorDispatcher(CreativeDetector source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        // Variants 0 to 5 use CreativeDetector, 6 to 8 CreativeDetectorViews, 9 the results
        // success message; any other value, such as 10 or a negative, yields the failure message.
        switch (variant) {
            case 0:
                return CreativeDetector.notAppLovinMessage(this.source);
            case 1:
                return CreativeDetector.detectingMessage(this.source);
            case 2:
                return CreativeDetector.detectedMessage(this.source);
            case 3:
                return CreativeDetector.attachedMessage(this.source);
            case 4:
                return CreativeDetector.detachedMessage(this.source);
            case 5:
                return CreativeDetector.skippedMessage(this.source);
            case 6:
                return CreativeDetectorViews.foundMessage(this.source);
            case 7:
                return CreativeDetectorViews.missingMessage(this.source);
            case 8:
                return CreativeDetectorViews.ignoredMessage(this.source);
            case 9:
                return CreativeDetectorResults.successMessage(this.source);
            default:
                return CreativeDetectorResults.failureMessage(this.source);
        }
    }
}
