package com.weldedor.android.xmediator.core.internal

import android.app.Application

/** Makes the ad-space loader of a cache type over the ad-space waterfall service. */
internal class AdSpaceLoaderFactory(
    private val application: Application,
    private val adSpaceWaterfallService: AdSpaceWaterfallService,
    private val loadRegistry: LoadRegistry,
    private val coroutineContextProvider: CoroutineContextProvider,
) {
    fun create(cacheType: AdCacheType): AdSpaceLoader =
        AdSpaceLoader(cacheType, application, adSpaceWaterfallService, loadRegistry, coroutineContextProvider)
}
