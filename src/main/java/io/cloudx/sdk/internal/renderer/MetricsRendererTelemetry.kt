/*
 * Forwards each renderer telemetry event to the metrics tracker as a RendererError, carrying this
 * renderer's fixed context and the call's optional details.
 */
package io.cloudx.sdk.internal.renderer

import io.cloudx.sdk.internal.telemetry.MetricsTelemetryTracker
import io.cloudx.sdk.internal.telemetry.RendererTelemetryContext
import io.cloudx.sdk.internal.telemetry.TelemetryMetric

internal class MetricsRendererTelemetry(
    private val tracker: MetricsTelemetryTracker,
    private val rendererContext: RendererTelemetryContext,
) : RendererTelemetry {

    override fun track(
        metricName: String,
        reason: String?,
        errorDomain: String?,
        errorCode: Int?,
        value: Long?,
    ) {
        // Blank names, such as an empty or all-space string, are dropped instead of tracked.
        if (metricName.isBlank()) return
        tracker.track(
            TelemetryMetric.RendererError(
                rendererContext,
                metricName,
                reason,
                errorDomain,
                errorCode,
                value,
            )
        )
    }
}
