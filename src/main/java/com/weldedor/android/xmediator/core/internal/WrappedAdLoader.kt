package com.weldedor.android.xmediator.core.internal

internal class WrappedAdLoader(
    private val standardAdLoader: StandardAdLoader,
    private val cacheType: AdCacheType.Custom,
) : AdLoader
