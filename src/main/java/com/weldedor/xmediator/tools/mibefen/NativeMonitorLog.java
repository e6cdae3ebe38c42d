/*
 * Builds a native monitor log line on invoke(). Kind 0 reports that canShow answers true because
 * the ad is missing, and any other kind reports the start of monitoring. Both embed the monitor's
 * adInfo as read at call time.
 */
package com.weldedor.xmediator.tools.mibefen;

import kotlin.jvm.functions.Function0;

public final class NativeMonitorLog implements Function0 {
    // selects which message invoke() builds
    public final int kind;
    public final NativeAdMonitor monitor;

    public NativeMonitorLog(NativeAdMonitor nativeAdMonitor, int i) {
        this.kind = i;
        this.monitor = nativeAdMonitor;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return "canShow " + this.monitor.adInfo + " true, as missing ad";
            default:
                return "Started monitoring: " + this.monitor.adInfo;
        }
    }
}
