/*
 * Pairs an SDK with an app event as a Kotlin Function1: selector 0 treats the argument as a Long
 * and builds an event through DefaultHealthCheckCollector, any other selector treats it as a
 * HealthCheckCollector and forwards through PendingHealthCheckCollector.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.drabenex.xmediator.core.api.entities.AppEvent;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckAppEventCollectorCallback implements Function1 {

    public final SdkInterface sdk;

    // Which call invoke() makes.
    public final int selector;

    public final AppEvent event;

    public HealthCheckAppEventCollectorCallback(SdkInterface eventSdk, AppEvent appEvent, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.event = appEvent;

    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // The argument's runtime type must fit the selector; a mismatch throws ClassCastException,
        // and a null with selector 0 throws NullPointerException when unboxed.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createAppEvent(this.sdk, this.event, ((Long) obj).longValue());
                break;
            default:
                result = PendingHealthCheckCollector.forwardAppEvent(this.sdk, this.event, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
