package com.weldedor.android.xmediator.core.internal

internal class CappingContext(
    private val systemClock2: SystemClock2,
    private val sessionProvider: SessionProvider,
    private val cappingState: CappingState,
)
