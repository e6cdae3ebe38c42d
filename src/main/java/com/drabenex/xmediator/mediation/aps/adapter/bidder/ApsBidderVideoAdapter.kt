/*
 * Video variant: builds keywords and custom params from the response's video parameters, forcing
 * amzn_format to vast and renaming the amznslots key to amznslots_vid.
 */
package com.drabenex.xmediator.mediation.aps.adapter.bidder

import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.fullscreen.TargetingParser
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.mediation.aps.utils.DTBAdResponseCache

internal class ApsBidderVideoAdapter(
    bidSlot: BidSlot,
    consent: ConsentConfiguration,
    adSize: DTBAdSize,
    dtbAdResponseCache: DTBAdResponseCache?,
) : ApsBidderAdapter(bidSlot, consent, adSize, dtbAdResponseCache) {

    override fun buildKeywords(response: DTBAdResponse): String {
        // The format is added last, so it overrides any amzn_format value from the SDK.
        val params = response.defaultVideoAdsRequestCustomParams + mapOf(AMAZON_FORMAT to AMAZON_VIDEO_FORMAT)
        // Copied into a mutable HashMap so the slots entry can be moved to a new key.
        val updatedParams = HashMap(params)
        // remove returns a value only when the key existed, so amznslots_vid is written only then;
        // {amznslots: x} becomes {amznslots_vid: x}.
        updatedParams.remove(AMAZON_SLOTS)?.let {
            updatedParams[AMAZON_SLOTS_VID] = it
        }
        return TargetingParser().toKeywords(updatedParams)
    }

    override fun buildCustomParams(response: DTBAdResponse): Map<String, String> {
        // Unlike the display variants, values are kept as given with no blank filtering.
        val params = response.defaultVideoAdsRequestCustomParams + mapOf(AMAZON_FORMAT to AMAZON_VIDEO_FORMAT)
        val updatedParams = HashMap(params)
        updatedParams.remove(AMAZON_SLOTS)?.let {
            updatedParams[AMAZON_SLOTS_VID] = it
        }
        return updatedParams
    }

    private companion object {
        const val AMAZON_FORMAT = "amzn_format"
        const val AMAZON_SLOTS = "amznslots"
        const val AMAZON_SLOTS_VID = "amznslots_vid"
        const val AMAZON_VIDEO_FORMAT = "vast"
    }
}
