/*
 * Holds one bid slot as Gson reads it from JSON and converts it to the domain BidSlot. The raw
 * strings stay private, so other code sees them only through toBidSlot and toString.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.gson.annotations.SerializedName

internal data class SlotDto(
    @SerializedName("bid_id")
    private var bidID: String,
    @SerializedName("instance_id")
    private var instanceId: String?,
    @SerializedName("ad_type")
    private var adType: String,
    @SerializedName("bid_type")
    private var bidType: String?,
    @SerializedName("partners")
    private var bidPartners: List<BidPartnerDto>?
) {

    fun toBidSlot(): BidSlot =
        BidSlot(
            adType = AdType.fromValue(adType),
            id = bidID,
            bidType = when (bidType) {
                // A missing bid type stays null, strings matching MRAID or VAST map to those
                // values, and any other string makes toBidSlot throw IllegalStateException, so the
                // whole conversion fails.
                null -> null
                BidType.MRAID.value -> BidType.MRAID
                BidType.VAST.value -> BidType.VAST
                else -> throw IllegalStateException("Unknown BidType: $bidType")
            },
            bidPartners = bidPartners?.map {
                it.toBidPartner()
            },
            instanceID = instanceId
        )

    override fun toString(): String =
        "SlotDto(" +
            "bidID=$bidID, " +
            "instanceId=$instanceId, " +
            "adType=$adType, " +
            "bidType=$bidType, " +
            "bidPartners=$bidPartners)"
}
