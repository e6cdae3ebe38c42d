/*
 * Holds an SDK and one string for a Kotlin Function1 that either creates a string-setting event
 * from a Long argument, for selector 0, or forwards the SDK and string to a HealthCheckCollector
 * argument for every other selector.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckTagCollectorCallback implements Function1 {

    public final String tag;

    public final SdkInterface sdk;

    // Which call invoke() makes.
    public final int selector;

    public HealthCheckTagCollectorCallback(SdkInterface eventSdk, String str, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.tag = str;
    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        switch (this.selector) {
            case 0:
                // The Long is unboxed before the call, so a null argument throws
                // NullPointerException here rather than inside the collector.
                result = DefaultHealthCheckCollector.createStringSettingEvent(this.sdk, this.tag, ((Long) obj).longValue());
                break;
            default:
                result = PendingHealthCheckCollector.forwardStringSetting(this.sdk, this.tag, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
