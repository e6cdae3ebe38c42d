package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdCacheRepository(
    private val adType: AdType,
    private val metricsHolder: MetricsHolder,
)
