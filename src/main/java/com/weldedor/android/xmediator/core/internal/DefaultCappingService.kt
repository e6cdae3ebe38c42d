package com.weldedor.android.xmediator.core.internal

internal class DefaultCappingService(
    private val cappingRulesUpdater: CappingRulesUpdater,
    private val cappingState: CappingState,
    private val impressionEventStore: ImpressionEventStore,
) : CappingService
