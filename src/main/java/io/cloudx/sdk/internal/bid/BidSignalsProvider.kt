package io.cloudx.sdk.internal.bid

import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.privacy.PrivacyService
import io.cloudx.sdk.internal.realizedprice.RealizedPriceStore
import io.cloudx.sdk.internal.tracker.SessionMetricsTracker
import io.cloudx.sdk.internal.wire.v2.SDKBlockProvider
import org.json.JSONObject

/**
 * What a bid request carries besides the ad unit: SDK/app/device block, session counts, realized
 * price, and the privacy values of the moment.
 */
internal class BidSignalsProvider(
    private val sessionMetricsTracker: SessionMetricsTracker,
    private val sdkBlockProvider: SDKBlockProvider,
    private val sdkConfig: String?,
    private val realizedPriceStore: RealizedPriceStore?,
    private val privacyService: PrivacyService? = null,
    private val adapterBidRequestExtrasCollector: AdapterBidRequestExtrasCollector? = null,
) {
    /** What the initialized adapters add to a bid request for [adType], by network; null when nothing. */
    suspend fun adapterExtras(adType: AdType): JSONObject? = adapterBidRequestExtrasCollector?.collect(adType)

    fun signals(adUnitId: String): JSONObject = JSONObject()
        .put("sdk", sdkBlockProvider.create().toJson())
        .put("session", sessionMetricsTracker.toJson())
        .apply {
            sdkConfig?.takeIf { it.isNotEmpty() }?.let { put("configTelemetryPayload", it) }
            realizedPriceStore?.get(adUnitId)?.let { put("realizedCpm", it.cpm) }
            privacyService?.let { put("regs", it.regs()) }
        }
}
