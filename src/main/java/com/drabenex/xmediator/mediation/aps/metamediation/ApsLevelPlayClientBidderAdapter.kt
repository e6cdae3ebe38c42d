/*
 * Requests an APS bid for one slot and, on success, hands the bid data to a LevelPlay APS helper
 * found by reflection instead of returning it as a bid. getBids builds a DTBAdRequest sized by
 * dtbAdSize and passes it a callback from createCallback. The value that callback hands to the
 * continuation becomes the result of getBids. Both callback paths end with a Skipped error, so
 * this adapter never produces a BidderAdapterResponse itself. If the reflected class or method is
 * missing, the failure is logged and the Skipped result is still delivered.
 */
package com.drabenex.xmediator.mediation.aps.metamediation

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.SDKUtilities
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.aps.utils.logCategory
import kotlin.coroutines.coroutineContext
import org.json.JSONObject

internal class ApsLevelPlayClientBidderAdapter(
    val adType: AdType,
    val bidSlot: BidSlot,
    val dtbAdSize: DTBAdSize,
    val consent: ConsentConfiguration,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        return wrapCallback(coroutineContext) { continuation ->
            val request = DTBAdRequest()
            request.setSizes(dtbAdSize)
            request.loadAd(createCallback(continuation))
        }
    }

    /**
     * Each callback ends with one resume on the continuation it was built with. onFailure only
     * logs and passes nothing to LevelPlay.
     */
    fun createCallback(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>): DTBAdCallback = object : DTBAdCallback {

        override fun onFailure(e: AdError) {
            XMediatorLogger.info(Category.logCategory) {
                "${this@ApsLevelPlayClientBidderAdapter}: APS waterfall request failed: code=${e.code}, message=${e.message}"
            }
            continuation.resume(
                error(AdapterLoadError.Skipped("APS returned error")),
            )
        }

        override fun onSuccess(response: DTBAdResponse) {
            XMediatorLogger.info(Category.logCategory) {
                "${this@ApsLevelPlayClientBidderAdapter}: Caching $adType bid info"
            }

            val bidID = bidSlot.bidID

            // Store the bid information in LevelPlayMediationAPS if using the extension (via reflection, optional).
            try {
                // The payload values come straight from SDKUtilities. Width and height are added
                // only for banners: a 320x50 size gives width=320 and height=50.
                val payload =
                    JSONObject().apply {
                        this.put("bidInfo", SDKUtilities.getBidInfo(response))
                        this.put("pricePointEncoded", SDKUtilities.getPricePoint(response))
                        this.put("uuid", bidID)
                        if (adType == AdType.BANNER) {
                            this.put("width", dtbAdSize.width)
                            this.put("height", dtbAdSize.height)
                        }
                    }

                // Each supported ad type maps to its own setter taking (String, JSONObject),
                // invoked with a null receiver, so it must be static. Any other ad type builds the
                // payload but stores nothing.
                when (adType) {
                    AdType.BANNER -> Class.forName("com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS")
                        .getMethod(
                            "setBannerResponse",
                            String::class.java,
                            JSONObject::class.java,
                        ).invoke(null, bidID, payload)

                    AdType.INTERSTITIAL -> Class.forName("com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS")
                        .getMethod(
                            "setInterstitialResponse",
                            String::class.java,
                            JSONObject::class.java,
                        ).invoke(null, bidID, payload)

                    AdType.REWARDED -> Class.forName("com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS")
                        .getMethod(
                            "setRewardedResponse",
                            String::class.java,
                            JSONObject::class.java,
                        ).invoke(null, bidID, payload)

                    else -> {}
                }
            } catch (t: Throwable) {
                // Catching Throwable covers a missing class, a missing method and exceptions
                // raised inside the setter. A storage failure is only logged and does not stop the
                // resume below.
                XMediatorLogger.warning(Category.logCategory) { "Failed to store APS response in LevelPlayMediationAPS: $t" }
            }

            // This runs after the storage attempt whether or not it succeeded. The caller always
            // sees Skipped here, never a bid.
            continuation.resume(
                error(AdapterLoadError.Skipped("LevelPlay Mediation will handle APS response")),
            )
        }
    }
}
