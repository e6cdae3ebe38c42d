package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

internal class AdImpressionRecorder(
    private val sessionStatsTracker: SessionStatsTracker,
    private val userSegmentStore: UserSegmentStore,
    private val coroutineScope: CoroutineScope,
    private val impressionEventStore: ImpressionEventStore,
)
