package com.weldedor.android.xmediator.core.internal

import android.app.Application

/** Loads the ads of one cache type's ad spaces through the ad-space waterfall service. */
internal class AdSpaceLoader(
    private val cacheType: AdCacheType,
    private val application: Application,
    private val adSpaceWaterfallService: AdSpaceWaterfallService,
    private val loadRegistry: LoadRegistry,
    private val coroutineContextProvider: CoroutineContextProvider,
)
