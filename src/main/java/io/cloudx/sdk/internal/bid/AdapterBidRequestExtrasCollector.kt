package io.cloudx.sdk.internal.bid

import android.os.Bundle
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.adapter.CloudXAdapterBidExtrasParams
import io.cloudx.sdk.adapter.CloudXAdapterBidRequestExtrasProvider
import io.cloudx.sdk.internal.AdNetwork
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.CXLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Asks the initialized adapters that add bid-request extras (e.g. a waterfall's ready fills) for
 * theirs, per network; a network that does not answer within its configured timeout
 * ([bidRequestExtrasTimeoutsMs], by bidder name) is left out of that request.
 */
internal class AdapterBidRequestExtrasCollector(
    private val adapterBidRequestExtrasProviders: Map<AdNetwork, CloudXAdapterBidRequestExtrasProvider>,
    private val bidRequestExtrasTimeoutsMs: Map<String, Long>,
    private val defaultTimeoutMs: Long = 1_000L,
) {
    private val logger = CXLogger.forComponent("AdapterBidRequestExtrasCollector")

    /** The extras of each network that gave some for [adType], by network name; null when none did. */
    suspend fun collect(adType: AdType): JSONObject? {
        val format = when (adType) {
            AdType.Banner -> CloudXAdFormat.BANNER
            AdType.MREC -> CloudXAdFormat.MREC
            AdType.Interstitial -> CloudXAdFormat.INTERSTITIAL
            AdType.Rewarded -> CloudXAdFormat.REWARDED
            AdType.AppOpen -> CloudXAdFormat.APP_OPEN
            AdType.Native -> CloudXAdFormat.NATIVE
        }
        val all = JSONObject()
        for ((network, provider) in adapterBidRequestExtrasProviders) {
            val timeout = bidRequestExtrasTimeoutsMs[network.name] ?: defaultTimeoutMs
            val extras = withTimeoutOrNull(timeout) {
                suspendCancellableCoroutine<Bundle> { continuation ->
                    provider.provideExtras(CloudXAdapterBidExtrasParams(format, { bundle ->
                        if (continuation.isActive) continuation.resume(bundle)
                    }, CXLogger.forComponent("${network}BidRequestExtrasProvider")))
                }
            }
            if (extras == null) {
                logger.w("$network gave no bid request extras within ${timeout}ms")
                continue
            }
            if (extras.isEmpty) continue
            all.put(network.name, JSONObject().apply { extras.keySet().forEach { put(it, extras.get(it)?.toString()) } })
        }
        return all.takeIf { it.length() > 0 }
    }
}
