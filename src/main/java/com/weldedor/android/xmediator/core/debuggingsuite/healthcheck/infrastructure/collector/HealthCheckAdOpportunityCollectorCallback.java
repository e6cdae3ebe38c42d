/*
 * Captures an SDK and an ad-opportunity event so one Kotlin Function1 can serve two paths: with
 * selector 0 the argument is a Long and an event is created through DefaultHealthCheckCollector,
 * otherwise the argument is a HealthCheckCollector and the pair is forwarded through
 * PendingHealthCheckCollector.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckAdOpportunityCollectorCallback implements Function1 {

    public final AdOpportunityEvent event;

    // Which call invoke() makes.
    public final int selector;

    public final SdkInterface sdk;

    public HealthCheckAdOpportunityCollectorCallback(SdkInterface eventSdk, AdOpportunityEvent adOpportunityEvent, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.event = adOpportunityEvent;

    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        switch (this.selector) {
            case 0:
                // Unboxing needs a non-null Long; a null argument throws NullPointerException and
                // any other type throws ClassCastException.
                result = DefaultHealthCheckCollector.createAdOpportunityEvent(this.sdk, this.event, ((Long) obj).longValue());
                break;
            default:
                result = PendingHealthCheckCollector.forwardAdOpportunity(this.sdk, this.event, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
