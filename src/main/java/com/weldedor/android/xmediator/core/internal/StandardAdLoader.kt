package com.weldedor.android.xmediator.core.internal

import android.app.Application

internal class StandardAdLoader(
    private val application: Application,
    private val waterfallSource: WaterfallSource,
    private val cacheType: AdCacheType.Custom,
    private val loadRegistry: LoadRegistry,
    private val dispatchers: CoroutineContextProvider,
)
