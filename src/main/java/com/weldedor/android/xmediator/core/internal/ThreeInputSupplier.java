/*
 * Defers a describe call on one of three metrics collectors (device, session or properties) until
 * invoke runs, passing the captured result and event.
 */
package com.weldedor.android.xmediator.core.internal;

public final class ThreeInputSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Selector 0 picks the device collector, 1 the session collector, and any other value the
        // properties collector.
        switch (this.selector) {
            case 0:
                return DeviceMetricsCollector.describe(this.first, this.second);
            case 1:
                return SessionMetricsCollector.describe(this.first, this.second);
            default:
                return PropertiesMetricsCollector.describe(this.first, this.second);
        }
    }

    public /* synthetic */ ThreeInputSupplier(MetricResult metricResult, MetricEvent metricEvent, int selector) {
        this.selector = selector;
        this.first = metricResult;
        this.second = metricEvent;
    }

    public final /* synthetic */ MetricResult first;
    public final /* synthetic */ MetricEvent second;
    public final /* synthetic */ int selector;
}
