package com.weldedor.android.xmediator.core.internal

/** What a placement's ad loader is made from: the ad-space loaders and the standard waterfall loaders. */
internal class AdLoaderFactory(
    @JvmField val loaderProvider: AdSpaceLoaderProvider,
    @JvmField val standardAdLoaderFactory: StandardAdLoaderFactory,
    @JvmField val dispatcherProvider: CoroutineContextProvider,
)
