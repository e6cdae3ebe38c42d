/*
 * Collects the identifying fields of an APS bid response (bid id, creative id and hashed bidder
 * id) together with the slot id, so they can be logged through toString. The hashed bidder id is
 * read from the response's custom parameters under "amznp", and where it is looked up depends on
 * the bid type.
 */
package com.drabenex.xmediator.mediation.aps.utils

import com.amazon.device.ads.DTBAdResponse
import com.drabenex.xmediator.core.domain.initialization.entities.BidType

class BidExtras(
    response: DTBAdResponse,
    type: BidType?,
    val slotId: String,
) {
    val bidId: String?
    val hashedBidderId: String?
    val creativeId: String?

    init {
        this.bidId = response.bidId
        this.creativeId = response.crid
        // MRAID bids read only the display params, where amznp is a list and its first entry is
        // used. Every other type, including a null type, prefers a non-empty video value and
        // otherwise falls back to that display list, so the result is null when neither holds it.
        this.hashedBidderId = when (type) {
            BidType.MRAID -> {
                // amznp is available on APS as a custom parameter on DisplayAdsRequestCustomParams
                @Suppress("UNCHECKED_CAST")
                val list = response.defaultDisplayAdsRequestCustomParams["amznp"] as List<String>?
                list?.firstOrNull()
            }
            else -> {
                // Video: amznp is looked up in defaultVideoAdsRequestCustomParams first,
                // falling back to defaultDisplayAdsRequestCustomParams.
                val defaultCustomParams = response.defaultVideoAdsRequestCustomParams["amznp"] as CharSequence?
                if (defaultCustomParams.isNullOrEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    val list = response.defaultDisplayAdsRequestCustomParams["amznp"] as List<String>?
                    list?.firstOrNull()
                } else {
                    response.defaultVideoAdsRequestCustomParams["amznp"] as String?
                }
            }
        }
    }

    override fun toString() =
        "slotId: $slotId | bidId: $bidId | creativeId: $creativeId | hashedBidderId: $hashedBidderId"
}

fun DTBAdResponse.toExtras(type: BidType?, slotId: String): BidExtras = BidExtras(this, type, slotId)
