package com.weldedor.android.xmediator.core.internal

internal class ImpressionEventReader(
    private val impressionEventStore: ImpressionEventStore,
)
