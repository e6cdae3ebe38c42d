/*
 * Wraps only an SDK in a Kotlin Function1; the selector picks one of two event-creating calls that
 * take the argument as a Long, or a forwarding call that takes it as a HealthCheckCollector.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckSdkCollectorCallback implements Function1 {

    public final SdkInterface sdk;

    // Which call invoke() makes.
    public final int selector;

    public HealthCheckSdkCollectorCallback(SdkInterface eventSdk, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // 0 and 1 both need a non-null Long; 2 and any other value forward, so the argument must
        // then be a HealthCheckCollector.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createSdkCallEvent(this.sdk, ((Long) obj).longValue());
                break;
            case 1:
                result = DefaultHealthCheckCollector.createSdkResultEvent(this.sdk, ((Long) obj).longValue());
                break;
            default:
                result = PendingHealthCheckCollector.forwardSdkCall(this.sdk, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
