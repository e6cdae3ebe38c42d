/*
 * Builds a banner monitor log line on invoke(). Kind 0 reports the start of monitoring with the
 * full ad info, kind 1 a retrieval failure, and any other kind the add-failure text; the last two
 * name only the mediation.
 */
package com.weldedor.xmediator.tools.mibefen;

import kotlin.jvm.functions.Function0;

public final class BannerMonitorLog implements Function0 {
    // selects which message invoke() builds
    public final int kind;
    public final BannerAdMonitor monitor;

    public BannerMonitorLog(BannerAdMonitor bannerAdMonitor, int i) {
        this.kind = i;
        this.monitor = bannerAdMonitor;
    }

    @Override
    public final Object invoke() {
        String str;
        switch (this.kind) {
            case 0:
                // adInfo is read when invoke runs, so the text shows the monitor's ad info at
                // logging time, not when this object was created.
                str = "Starting to monitor banner ad: " + this.monitor.adInfo;
                break;
            case 1:
                str = "Failed to retrieve ad for " + this.monitor.adInfo.getMediation();
                break;
            default:
                str = "Failed to add interstitial ad: " + this.monitor.adInfo.getMediation();
                break;
        }
        return str;
    }
}
