package com.weldedor.android.xmediator.core.internal

internal class AdLoaderFactory(
    private val adSpaceLoaderProvider: AdSpaceLoaderProvider,
    private val standardAdLoaderFactory: StandardAdLoaderFactory,
    private val coroutineContextProvider: CoroutineContextProvider,
)
