package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdLifecycleReporter(
    private val adType: AdType,
    private val adCacheController: AdCacheController,
    private val timeProvider: TimeProvider,
    private val adImpressionRecorder: AdImpressionRecorder,
    private val loadedAdTracker: LoadedAdTracker,
)
