package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * The promise of a cached fullscreen ad (written from AdRepositoryImpl, its caller): it takes the
 * cache's best ad when the app's load is answered, so that ad is ready at once, and hands the
 * taken entry to [onCachedAd] (which expires it and has its placement filled again). When another
 * request took the ad first, it holds the promised result and a placeholder that is never ready.
 */
internal class PlaybackController(
    cache: AdCache,
    promised: AdapterLoadResult,
    onCachedAd: (CacheEntry) -> Unit,
) : AdPromise {
    private val entry: CacheEntry? = cache.pop()?.also(onCachedAd)

    override val result: AdapterLoadResult = entry?.loadResult ?: promised

    override val loadable: Loadable = entry?.loadable ?: EmbeddableAdapter()

    override fun loadableForShow(): Loadable = loadable
}
