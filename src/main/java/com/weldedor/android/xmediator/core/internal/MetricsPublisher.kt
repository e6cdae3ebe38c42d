package com.weldedor.android.xmediator.core.internal

internal class MetricsPublisher(
    private val metricsHolder: MetricsHolder,
    private val metricsFormatter: MetricsFormatter,
)
