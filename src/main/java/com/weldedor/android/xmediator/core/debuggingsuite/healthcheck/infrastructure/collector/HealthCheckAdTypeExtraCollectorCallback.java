/*
 * Stores an SDK, two strings and an ad type, then splits on the selector between creating an event
 * from a Long argument through DefaultHealthCheckCollector and forwarding the stored values to a
 * HealthCheckCollector argument.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckAdTypeExtraCollectorCallback implements Function1 {

    public final String tag;

    /**
     * Given as the fourth constructor argument and passed just after the ad type in both branches.
     */
    public final String extra;

    public final SdkInterface sdk;

    // Which call invoke() makes.
    public final int selector;

    public final AdType adType;

    public HealthCheckAdTypeExtraCollectorCallback(SdkInterface eventSdk, String str, AdType adType, String str2, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.tag = str;
        this.adType = adType;
        this.extra = str2;

    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // Only 0 takes the Long path; any other selector casts the argument to
        // HealthCheckCollector.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createAdShowWithPlacementEvent(this.sdk, this.tag, this.adType, this.extra, ((Long) obj).longValue());
                break;
            default:
                result = PendingHealthCheckCollector.forwardAdShowWithPlacement(this.sdk, this.tag, this.adType, this.extra, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
