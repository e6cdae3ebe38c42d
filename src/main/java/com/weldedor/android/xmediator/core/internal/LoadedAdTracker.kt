package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class LoadedAdTracker(
    private val requestId: String,
    private val placementId: String,
    private val adType: AdType,
    private val loadedAdRegistry: LoadedAdRegistry,
)
