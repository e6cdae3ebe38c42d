/*
 * Banner variant: builds keywords and custom params from the response's display parameters and
 * tags them with the slot's bid type under amzn_format.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.fullscreen.TargetingParser
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.mediation.aps.utils.DTBAdResponseCache
import java.util.Locale

internal class ApsBidderBannerAdapter(
    bidSlot: BidSlot,
    consent: ConsentConfiguration,
    adSize: DTBAdSize,
    dtbAdResponseCache: DTBAdResponseCache?,
) : ApsBidderAdapter(bidSlot, consent, adSize, dtbAdResponseCache) {

    override fun buildKeywords(response: DTBAdResponse): String {
        val params = response.defaultDisplayAdsRequestCustomParams
        // Falls back to "mraid" when the slot has no bid type; Locale.US keeps the lowercasing
        // independent of the device locale.
        val bidType = bidSlot.bidType?.name?.lowercase(Locale.US) ?: "mraid"
        // The format entry is added last, so it replaces any amzn_format list the SDK already
        // returned.
        return TargetingParser().toKeywords(params + mapOf(DTB_FORMAT to listOf(bidType)))
    }

    override fun buildCustomParams(response: DTBAdResponse): Map<String, String> {
        // Only the first value of each parameter list is kept, and entries whose list is empty or
        // whose first value is blank are dropped, so {a:["1","2"], b:[""]} becomes {a:"1"}.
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
