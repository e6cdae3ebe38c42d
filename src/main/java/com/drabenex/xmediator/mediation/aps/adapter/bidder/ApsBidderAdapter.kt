/*
 * Requests an APS header bid for one bid slot and turns the DTB response into a bidder response
 * that carries keywords, cached objects, targeting values and a hashed price. getBids first
 * refuses child-directed requests. It then reuses a response from the optional shared cache keyed
 * by bid ID, and only when there is none does it issue a DTBAdRequest and suspend until the
 * callback resumes it. Subclasses supply the keyword string and the custom parameter map for their
 * format. buildBidderAdapterResponse is shared by the cached path and the callback's success path.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SDKUtilities
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.utils.AdmMaker
import com.drabenex.xmediator.mediation.aps.utils.DTBAdResponseCache
import com.drabenex.xmediator.mediation.aps.utils.loggerCategory
import kotlin.coroutines.coroutineContext

internal abstract class ApsBidderAdapter(
    val bidSlot: BidSlot,
    val consentConfiguration: ConsentConfiguration,
    val adSize: DTBAdSize,
    val responseCache: DTBAdResponseCache?,
) : BidderAdapter {

    /**
     * Flattens the response's targeting into one keyword string, stored under the keywords cache
     * entry.
     */
    abstract fun buildKeywords(response: DTBAdResponse): String

    /**
     * Produces the flat targeting map that becomes custom_targeting and also feeds AdmMaker.
     */
    abstract fun buildCustomParams(response: DTBAdResponse): Map<String, String>

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        XMediatorLogger.debug(Category.loggerCategory) {
            "Requesting bids. Ad type: ${getAdTypeName()} - Bid ID: ${bidSlot.bidID}"
        }

        // Only an explicit true blocks; null or false falls through to bidding, and the error with
        // code 100200 returns before any cache lookup or network request.
        if (consentConfiguration.isChildDirected == true) {
            return AdapterLoadError.RequestFailed(
                adapterCode = 100200,
                errorName = "coppa_not_supported",
                errorMessage = "Is child directed set to true but not supported by the network"
            ).error()
        }

        val savedDtbAdResponse = getSavedDtbAdResponse(bidSlot.bidID)
        if (savedDtbAdResponse != null) {
            XMediatorLogger.debug(Category.loggerCategory) {
                "Using saved DTB Ad Response. Ad type: ${getAdTypeName()}"
            }
            // A cache hit skips the network; a slot with no bid type is treated as MRAID here,
            // whereas the callback path passes the slot's type through unchanged, possibly null.
            return buildBidderAdapterResponse(savedDtbAdResponse, bidSlot.bidType ?: BidType.MRAID).success()
        }

        // wrapCallback suspends until ApsBidderAdapterDtbAdCallback resumes the continuation with
        // either an error or a success; the request asks only for the single adSize given at
        // construction.
        return wrapCallback<Either<AdapterLoadError, BidderAdapterResponse>>(coroutineContext) { continuation ->
            val dtbAdLoader = DTBAdRequest()
            dtbAdLoader.setSizes(adSize)
            dtbAdLoader.loadAd(ApsBidderAdapterDtbAdCallback(continuation, this, bidSlot.bidType))
        }
    }

    private fun getSavedDtbAdResponse(id: String): DTBAdResponse? =
        responseCache?.get(id)?.also {
            XMediatorLogger.info(Category.loggerCategory) {
                "Waterfall loader using shared DTB Ad Response to build waterfall with bidID $id "
            }
        }

    fun buildBidderAdapterResponse(response: DTBAdResponse, type: BidType?): BidderAdapterResponse {
        XMediatorLogger.debug(Category.loggerCategory) {
            "building adapter response. Ad type: ${getAdTypeName()}: " +
                "- Bid ID: ${bidSlot.bidID} -" +
                " response: $response - Bid type: $type"
        }
        // A null price point is only logged; the response is still built, with an empty bidInfo.
        val pricePoint = SDKUtilities.getPricePoint(response)
        if (pricePoint == null) {
            XMediatorLogger.warning(Category.loggerCategory) { "PricePoint is null for response: $response" }
        }
        val keywords = buildKeywords(response)
        val customParams = buildCustomParams(response)
        val admMaker = AdmMaker(customParams)
        // In custom_targeting the AdmMaker entry is added last, so it replaces a subclass
        // parameter of the same name.
        return BidderAdapterResponse(
            null,
            caches = mapOf(
                "keywords" to keywords,
                "dtb_ad_response" to response,
                "custom_targeting" to customParams + mapOf(
                    admMaker.getAdmParameterName() to admMaker.buildAdm()
                ),
                "key_slot_id" to bidSlot.bidID,
            ),
            bidInfo = pricePoint?.let { mapOf("hashed_ecpm" to it) } ?: emptyMap(),
            bidType = type
        )
    }

    /**
     * Label used in the log messages here; ad types other than the three listed map to
     * unknown-ad-type.
     */
    fun getAdTypeName() = when (bidSlot.adType) {
        AdType.REWARDED -> "Video"
        AdType.BANNER -> "Banner"
        AdType.INTERSTITIAL -> "Interstitial"
        else -> "unknown-ad-type"
    }
}
