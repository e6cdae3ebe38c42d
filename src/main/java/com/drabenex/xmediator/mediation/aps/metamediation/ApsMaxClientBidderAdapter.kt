/*
 * Requests an APS bid once per bid ID and forwards the raw DTBAdResponse or AdError to
 * MaxMediationAPS instead of returning a bid. getBids first claims bidSlot.bidID in the shared
 * ApsMaxUsedSlotIds set. It then sends a DTBAdRequest whose createCallback callback calls
 * callMaxMediation and resumes the continuation. Every path, including a repeated bid ID, yields a
 * Skipped error rather than a BidderAdapterResponse.
 */
package com.drabenex.xmediator.mediation.aps.metamediation

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.max.aps.MaxMediationAPS
import com.drabenex.xmediator.mediation.aps.utils.logCategory
import kotlin.coroutines.coroutineContext

/**
 * Loads the APS bid and hands its response or error to MaxMediationAPS through reflection.
 */
internal class ApsMaxClientBidderAdapter(
    val bidSlot: BidSlot,
    val dtbAdSize: DTBAdSize,
    val consent: ConsentConfiguration,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        XMediatorLogger.debug(Category.logCategory) {
            "$this: Requesting APS bid"
        }

        // add returns false when the ID is already in the set, so only the first getBids call for
        // a given bidID goes on to make a request. The ID is claimed before the request is sent,
        // so a later APS failure still leaves it claimed.
        val slotUsed = !ApsMaxUsedSlotIds.usedSlotIds.add(bidSlot.bidID)
        if(slotUsed) {
            return error(
                AdapterLoadError.Skipped("Slot Id ${bidSlot.bidID} was already used")
            )
        }

        return wrapCallback(coroutineContext) { continuation ->
            val request = DTBAdRequest()
            request.setSizes(dtbAdSize)
            request.loadAd(createCallback(continuation))
        }
    }

    /**
     * Looks up a method by name taking (String, Object) and invokes it with a null receiver.
     * runCatching catches any Throwable and logs it, so the callbacks always go on to resume.
     */
    private fun callMaxMediation(methodName: String, bidID: String, payload: Any?) {
        runCatching {
            MaxMediationAPS.javaClass
                .getMethod(methodName, String::class.java, Any::class.java)
                .invoke(null, bidID, payload)
        }.onFailure {
            XMediatorLogger.warning(Category.logCategory) {
                "MaxMediationAPS call failed: $it"
            }
        }
    }

    fun createCallback(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>): DTBAdCallback = object : DTBAdCallback {

        override fun onFailure(e: AdError) {
            XMediatorLogger.info(Category.logCategory) {
                "${this@ApsMaxClientBidderAdapter}: APS waterfall request failed: code=${e.code}, message=${e.message}"
            }
            // The AdError object itself is the payload, keyed by the same bidID used for
            // successful responses.
            callMaxMediation("setAdError", bidSlot.bidID, e)
            continuation.resume(
                error(AdapterLoadError.Skipped("Max Mediation will handle APS error"))
            )
        }

        override fun onSuccess(response: DTBAdResponse) {
            XMediatorLogger.info(Category.logCategory) {
                "${this@ApsMaxClientBidderAdapter}: APS bid loaded"
            }
            callMaxMediation("setAdResponse", bidSlot.bidID, response)
            continuation.resume(
                error(AdapterLoadError.Skipped("Max Mediation will handle APS response"))
            )
        }
    }

}
