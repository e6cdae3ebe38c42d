/*
 * Binds an SDK, a string, an ad type and a boolean into one Kotlin Function1 whose selector
 * chooses among two event-creating calls that take a Long and two forwarding calls that take a
 * HealthCheckCollector. The boolean is passed through unchanged in all four cases.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckAdTypeFlagCollectorCallback implements Function1 {

    public final String tag;

    public final SdkInterface sdk;

    public final boolean flag;

    public final AdType adType;

    // Which call invoke() makes.
    public final int selector;

    public HealthCheckAdTypeFlagCollectorCallback(SdkInterface eventSdk, String str, AdType adType, boolean flag, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.tag = str;
        this.adType = adType;
        this.flag = flag;
        
        }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // Selectors 0 and 1 unbox the argument as a Long, so it must be non-null; 2 casts it to
        // HealthCheckCollector, and 3 plus every unlisted value run forwardAdReadyResult with the
        // same cast. For instance, selector 1 with 40L calls createAdReadyResultEvent with the
        // stored flag and 40.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createAdLoadResultEvent(this.sdk, this.tag, this.adType, this.flag, ((Long) obj).longValue());
                break;
            case 1:
                result = DefaultHealthCheckCollector.createAdReadyResultEvent(this.sdk, this.tag, this.adType, this.flag, ((Long) obj).longValue());
                break;
            case 2:
                result = PendingHealthCheckCollector.forwardAdLoadResult(this.sdk, this.tag, this.adType, this.flag, (HealthCheckCollector) obj);
                break;
            default:
                result = PendingHealthCheckCollector.forwardAdReadyResult(this.sdk, this.tag, this.adType, this.flag, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
