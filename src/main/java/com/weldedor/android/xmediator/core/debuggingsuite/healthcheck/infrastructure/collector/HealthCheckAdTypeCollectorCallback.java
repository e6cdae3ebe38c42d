/*
 * Fixes an SDK, a string and an ad type so one Kotlin Function1 can cover six calls: three
 * selectors create events from a Long argument through DefaultHealthCheckCollector, and three
 * forward the same triple to a HealthCheckCollector argument through PendingHealthCheckCollector.
 * The caller must pass an argument whose type matches the selector.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckAdTypeCollectorCallback implements Function1 {

    public final String tag;

    public final SdkInterface sdk;

    public final AdType adType;

    // Which call invoke() makes.
    public final int selector;

    public HealthCheckAdTypeCollectorCallback(SdkInterface eventSdk, String str, AdType adType, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.tag = str;
        this.adType = adType;

    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // Selectors 0 to 2 expect a non-null Long and 3 and 4 a HealthCheckCollector; 5 and every
        // other value run forwardAdShow, so they also need a collector. For example, selector 1
        // called with 250L calls createAdShowEvent with 250.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createAdLoadEvent(this.sdk, this.tag, this.adType, ((Long) obj).longValue());
                break;
            case 1:
                result = DefaultHealthCheckCollector.createAdShowEvent(this.sdk, this.tag, this.adType, ((Long) obj).longValue());
                break;
            case 2:
                result = DefaultHealthCheckCollector.createAdReadyCheckEvent(this.sdk, this.tag, this.adType, ((Long) obj).longValue());
                break;
            case 3:
                result = PendingHealthCheckCollector.forwardAdReadyCheck(this.sdk, this.tag, this.adType, (HealthCheckCollector) obj);
                break;
            case 4:
                result = PendingHealthCheckCollector.forwardAdLoad(this.sdk, this.tag, this.adType, (HealthCheckCollector) obj);
                break;
            default:
                result = PendingHealthCheckCollector.forwardAdShow(this.sdk, this.tag, this.adType, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
