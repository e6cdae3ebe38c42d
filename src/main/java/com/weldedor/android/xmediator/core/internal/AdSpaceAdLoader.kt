package com.weldedor.android.xmediator.core.internal


internal class AdSpaceAdLoader(
    private val adSpaceLoader: AdSpaceLoader,
    private val cacheType: AdCacheType.Custom,
    private val dispatchers: CoroutineContextProvider,
) : AdLoader
