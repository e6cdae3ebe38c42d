/*
 * Parses per-load InMobi settings into a value object with field-wise equality. A numeric
 * placement id is required; a bid response string is optional.
 */
package com.drabenex.xmediator.mediation.inmobi

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class InMobiLoadParams(val placementId: Long, val bidResponse: String?) {
    companion object {
        /**
         * Unlike InMobiInitParams.fromMap, the map here is non-null, and only a bad placement id
         * yields an error.
         */
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, InMobiLoadParams> =
            params.let {
                // The value goes through toString and then toLongOrNull. "1234" gives 1234, but a
                // Double 1234.0 becomes "1234.0" and fails, as does anything beyond the Long
                // range. Each failure ends in InvalidConfiguration.
                val placementId = it["placement_id"]?.toString()?.toLongOrNull()
                // Not validated: any non-null value is kept as its string form, and a missing key
                // leaves it null, which selects the plain non-bidding load.
                val bidResponse = it["bid_response"]?.toString()

                if (placementId != null)
                    success(InMobiLoadParams(placementId, bidResponse))
                else
                    error(AdapterLoadError.InvalidConfiguration)
            }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InMobiLoadParams) return false
        if (placementId != other.placementId) return false
        if (bidResponse != other.bidResponse) return false
        return true
    }

    override fun hashCode(): Int {
        var result = placementId.hashCode()
        // A null bid response contributes 0, so two instances with the same id and no bid response
        // hash alike.
        result = 31 * result + (bidResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "InMobiLoadParams(placementId=$placementId, bidResponse=$bidResponse)"
    }
}
