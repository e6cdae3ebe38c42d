// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// What the *AdPreloader classes share: per preload id, a pool kept filled up to its buffer size by
// loading the configured request; polling takes the oldest ready ad and starts the next load.
package com.google.android.libraries.ads.mobile.sdk.common

internal class AdPreloading<T : Ad>(private val loadAd: (AdRequest, AdLoadCallback<T>) -> Unit) {
    private class Pool<T>(val configuration: PreloadConfiguration, val callback: PreloadCallback) {
        val ready = ArrayDeque<T>()
        var inFlight = 0
    }

    private val pools = HashMap<String, Pool<T>>()

    /** False when [preloadId] is already started or the buffer size is below one. */
    @Synchronized
    fun start(preloadId: String, configuration: PreloadConfiguration, callback: PreloadCallback): Boolean {
        if (pools.containsKey(preloadId) || configuration.bufferSize < 1) return false
        val pool = Pool<T>(configuration, callback)
        pools[preloadId] = pool
        fill(preloadId, pool)
        return true
    }

    @Synchronized
    fun isAdAvailable(preloadId: String): Boolean = pools[preloadId]?.ready?.isNotEmpty() == true

    @Synchronized
    fun peekAdResponseInfo(preloadId: String): ResponseInfo? = pools[preloadId]?.ready?.firstOrNull()?.responseInfo

    fun pollAd(preloadId: String): T? {
        val pool: Pool<T>
        val ad: T
        synchronized(this) {
            pool = pools[preloadId] ?: return null
            ad = pool.ready.removeFirstOrNull() ?: return null
        }
        if (pool.ready.isEmpty()) pool.callback.onAdsExhausted(preloadId)
        fill(preloadId, pool)
        return ad
    }

    @Synchronized
    fun destroy(preloadId: String): Boolean = pools.remove(preloadId) != null

    @Synchronized
    fun destroyAll() = pools.clear()

    private fun fill(preloadId: String, pool: Pool<T>) {
        val missing = synchronized(this) {
            val n = pool.configuration.bufferSize - pool.ready.size - pool.inFlight
            if (n > 0) pool.inFlight += n
            n
        }
        repeat(missing) {
            loadAd(pool.configuration.request, object : AdLoadCallback<T> {
                override fun onAdLoaded(ad: T) {
                    synchronized(this@AdPreloading) {
                        pool.inFlight--
                        if (pools[preloadId] !== pool) return
                        pool.ready.addLast(ad)
                    }
                    pool.callback.onAdPreloaded(preloadId, ad.responseInfo)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    synchronized(this@AdPreloading) {
                        pool.inFlight--
                        if (pools[preloadId] !== pool) return
                    }
                    pool.callback.onAdFailedToPreload(preloadId, adError)
                }
            })
        }
    }
}
