package com.weldedor.android.xmediator.core.internal

internal class MetricsHolder(
    private val sessionProvider: SessionProvider,
)
