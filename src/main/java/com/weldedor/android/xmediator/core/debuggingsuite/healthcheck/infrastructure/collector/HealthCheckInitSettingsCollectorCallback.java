/*
 * Keeps an SDK, init settings and a string so one Kotlin Function1 can either create an init event
 * from a Long argument, for selector 0, or forward the same three values to a HealthCheckCollector
 * argument through PendingHealthCheckCollector.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.drabenex.xmediator.core.api.entities.InitSettings;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckInitSettingsCollectorCallback implements Function1 {

    public final String tag;

    public final SdkInterface sdk;

    // Which call invoke() makes.
    public final int selector;

    public final InitSettings settings;

    public HealthCheckInitSettingsCollectorCallback(SdkInterface eventSdk, InitSettings initSettings, String str, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.settings = initSettings;
        this.tag = str;

    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // Any selector other than 0 takes the forwarding branch, for example 1 or 7; selector 0
        // with a null argument throws NullPointerException on unboxing.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createInitEvent(this.sdk, this.settings, this.tag, ((Long) obj).longValue());
                break;
            default:
                result = PendingHealthCheckCollector.forwardInit(this.sdk, this.settings, this.tag, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
