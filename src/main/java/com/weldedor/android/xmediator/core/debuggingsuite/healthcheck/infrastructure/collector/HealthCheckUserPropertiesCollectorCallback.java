/*
 * Stores an SDK and a UserProperties value so that a single Kotlin Function1 serves both creating
 * a user-properties event and forwarding to a collector, with the selector given at construction
 * choosing the branch.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.drabenex.xmediator.core.api.entities.UserProperties;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckUserPropertiesCollectorCallback implements Function1 {

    public final UserProperties properties;

    // Which call invoke() makes.
    public final int selector;

    public final SdkInterface sdk;

    public HealthCheckUserPropertiesCollectorCallback(SdkInterface eventSdk, UserProperties userProperties, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.properties = userProperties;

    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // Selector 0 needs a non-null Long argument; every other selector casts the argument to
        // HealthCheckCollector, so a Long there throws ClassCastException. The stored properties
        // are passed as given in both branches.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createUserPropertiesEvent(this.sdk, this.properties, ((Long) obj).longValue());
                break;
            default:
                result = PendingHealthCheckCollector.forwardUserProperties(this.sdk, this.properties, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
