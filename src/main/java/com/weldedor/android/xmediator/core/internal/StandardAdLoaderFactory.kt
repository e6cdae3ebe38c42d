package com.weldedor.android.xmediator.core.internal

import android.app.Application

/** What a standard (waterfall) ad loader is made from. */
internal class StandardAdLoaderFactory(
    @JvmField val application: Application,
    @JvmField val waterfallSource: WaterfallSource,
    @JvmField val loadRegistry: LoadRegistry,
    @JvmField val dispatcherProvider: CoroutineContextProvider,
)
