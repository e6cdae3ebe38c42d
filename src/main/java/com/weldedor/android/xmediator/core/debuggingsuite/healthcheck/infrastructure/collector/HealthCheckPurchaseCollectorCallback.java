/*
 * Binds an SDK and a purchase event into a Kotlin Function1: with selector 0 invoke() reads its
 * argument as a Long and builds a purchase event through DefaultHealthCheckCollector, otherwise it
 * forwards the pair to the HealthCheckCollector it receives.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector;
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface;

import kotlin.jvm.functions.Function1;

public final class HealthCheckPurchaseCollectorCallback implements Function1 {

    public final SdkInterface sdk;

    public final PurchaseEvent event;

    // Which call invoke() makes.
    public final int selector;

    public HealthCheckPurchaseCollectorCallback(SdkInterface eventSdk, PurchaseEvent purchaseEvent, int selector) {
        this.selector = selector;
        this.sdk = eventSdk;
        this.event = purchaseEvent;

    }

    @Override
    public Object invoke(Object obj) {
        Object result;
        // Every selector but 0 expects a HealthCheckCollector; for example 1 and -1 both forward,
        // and passing a Long there throws ClassCastException.
        switch (this.selector) {
            case 0:
                result = DefaultHealthCheckCollector.createPurchaseEvent(this.sdk, this.event, ((Long) obj).longValue());
                break;
            default:
                result = PendingHealthCheckCollector.forwardPurchase(this.sdk, this.event, (HealthCheckCollector) obj);
                break;
        }
        return result;
    }
}
