package com.weldedor.android.xmediator.core.internal

import android.app.Application

internal class AdSpaceLoaderFactory(
    private val application: Application,
    private val adSpaceWaterfallService: AdSpaceWaterfallService,
    private val loadRegistry: LoadRegistry,
    private val coroutineContextProvider: CoroutineContextProvider,
)
