package com.weldedor.android.xmediator.core.internal

internal class DatabaseImpressionEventStore(
    private val impressionRepository: ImpressionRepository,
    private val systemClock2: SystemClock2,
    private val sessionProvider: SessionProvider,
) : ImpressionEventStore
