package com.weldedor.android.xmediator.core.internal

import android.app.Application

internal class StandardAdLoaderFactory(
    private val application: Application,
    private val waterfallService: WaterfallService,
    private val loadRegistry: LoadRegistry,
    private val coroutineContextProvider: CoroutineContextProvider,
)
