/*
 * Adapts a GMA preloader's static pool API to GmaPreloaderFacade, with each SDK call passed in as
 * a function so that one class can serve several ad types. start builds a PreloadConfiguration
 * from the ad unit id and buffer size, then relays the SDK pool events to PreloadEvents and turns
 * load errors into text. The other methods pass preloadId straight to their functions, and
 * latestResponse converts the peeked ResponseInfo through AdapterResponseReader.
 */
package io.cloudx.adapter.googlewaterfall.prefetch

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo
import io.cloudx.adapter.googlecommon.GmaPreloaderFacade
import io.cloudx.adapter.googlecommon.LoadedAdResponse
import io.cloudx.adapter.googlecommon.PreloadConfig
import io.cloudx.adapter.googlecommon.PreloadEvents

/**
 * Pre-fetch pool facade over a GMA `*AdPreloader` companion API
 * (`start`/`isAdAvailable`/`peekAdResponseInfo`/`pollAd`/`destroy`/`destroyAll`), with each
 * call supplied as a function.
 */
internal class NextGenPreloaderFacade(
    private val startFn: (String, PreloadConfiguration, PreloadCallback) -> Boolean,
    private val isAdAvailableFn: (String) -> Boolean,
    private val peekFn: (String) -> ResponseInfo?,
    private val pollFn: (String) -> Any?,
    private val destroyFn: (String) -> Boolean,
    private val destroyAllFn: () -> Unit,
) : GmaPreloaderFacade {

    /**
     * The SDK pool is started under the preloadId argument; later lookups
     * pass their preloadId straight through to the SDK.
     */
    override fun start(preloadId: String, config: PreloadConfig, events: PreloadEvents): Boolean {
        // The request carries only the ad unit id and the cloudx request agent, and
        // config.bufferSize is passed through unchanged as the pool's buffer size.
        val adRequest = AdRequest.Builder(config.adUnitId).setRequestAgent("cloudx").build()
        val cfg = PreloadConfiguration(adRequest, config.bufferSize)
        return startFn(preloadId, cfg, object : PreloadCallback {
            // The SDK's ResponseInfo is dropped here, and callers read it later through
            // latestResponse.
            override fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) = events.onAdPreloaded(preloadId)
            override fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) =
                events.onAdFailedToPreload(preloadId, "code=${adError.code} ${adError.message}")
            override fun onAdsExhausted(preloadId: String) = events.onAdsExhausted(preloadId)
        })
    }

    override fun isAdAvailable(preloadId: String): Boolean = isAdAvailableFn(preloadId)

    override fun latestResponse(preloadId: String): LoadedAdResponse? = AdapterResponseReader.extract(peekFn(preloadId))

    /**
     * Returns the ad untyped, as Any?, because the same facade class serves app open, interstitial
     * and rewarded pools.
     */
    override fun poll(preloadId: String): Any? = pollFn(preloadId)

    override fun destroy(preloadId: String): Boolean = destroyFn(preloadId)

    override fun destroyAll() = destroyAllFn()
}
