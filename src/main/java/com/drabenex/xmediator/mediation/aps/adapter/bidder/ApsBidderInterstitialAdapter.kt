/*
 * Interstitial variant: builds keywords and custom params from the response's display parameters
 * and tags them with the slot's bid type under amzn_format.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.fullscreen.TargetingParser
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.mediation.aps.utils.DTBAdResponseCache
import java.util.Locale

internal class ApsBidderInterstitialAdapter(
    bidSlot: BidSlot,
    consent: ConsentConfiguration,
    adSize: DTBAdSize,
    dtbAdResponseCache: DTBAdResponseCache?,
) : ApsBidderAdapter(bidSlot, consent, adSize, dtbAdResponseCache) {

    override fun buildKeywords(response: DTBAdResponse): String {
        val params = response.defaultDisplayAdsRequestCustomParams
        // With no bid type on the slot the format is "mraid"; Locale.US makes the lowercasing
        // independent of the device locale.
        val bidType = bidSlot.bidType?.name?.lowercase(Locale.US) ?: "mraid"
        // Added last, the format entry overrides any amzn_format value already present in the SDK
        // parameters.
        return TargetingParser().toKeywords(params + mapOf(DTB_FORMAT to listOf(bidType)))
    }

    override fun buildCustomParams(response: DTBAdResponse): Map<String, String> {
        // Each list is reduced to its first value, and empty or blank ones are removed; for
        // example {a:["1","2"], b:[]} yields {a:"1"}.
        val customParams = response.defaultDisplayAdsRequestCustomParams
            .mapValues { (_, value) -> value.firstOrNull().orEmpty() }
            .filterValues { value -> !value.isNullOrBlank() }
        val bidType = bidSlot.bidType?.name?.lowercase(Locale.US) ?: "mraid"
        return customParams + mapOf(DTB_FORMAT to bidType)
    }

    private companion object {
        const val DTB_FORMAT = "amzn_format"
    }
}
