package io.cloudx.sdk.internal.renderer

/** Where a renderer reports what went wrong (and a few timings). */
internal interface RendererTelemetry {
    fun track(
        metricName: String,
        reason: String? = null,
        errorDomain: String? = null,
        errorCode: Int? = null,
        value: Long? = null,
    )
}
