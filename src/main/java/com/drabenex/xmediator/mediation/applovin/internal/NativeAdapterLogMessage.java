/*
 * Lazily produces one of seven fixed lifecycle messages for an ApplovinNativeAdapter, passed
 * through its formatLog, with the index picking the text.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class NativeAdapterLogMessage implements Function0<Object> {
    public final int index;
    public final ApplovinNativeAdapter logger;

    public NativeAdapterLogMessage(ApplovinNativeAdapter owner, int i) {
        this.index = i;
        this.logger = owner;
    }

    @Override
    public Object invoke() {
        switch (this.index) {
            case 0:
                return this.logger.formatLog("Destroy");
            case 1:
                return this.logger.formatLog("Load");
            case 2:
                return this.logger.formatLog("Disabling auto retry");
            case 3:
                return this.logger.formatLog("Render");
            case 4:
                return this.logger.formatLog("Native Ad is null");
            case 5:
                return this.logger.formatLog("Clicked");
            // Indices outside 0 to 5, negatives included, all produce "Expired".
            default:
                return this.logger.formatLog("Expired");
        }
    }
}
