/*
 * Holds the settings for one Mintegral load request, built from an untyped key/value map. fromMap
 * returns either an InvalidConfiguration error or the parsed params.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MintegralLoadParams(
    @JvmField val unitId: String,
    val placementId: String?,
    val rewardId: String,
    val bidToken: String?,
    val consent: Consent,
) {
    companion object {
        /**
         * Any value of the wrong type reads as null through the safe cast. Only unit_id is
         * required: if it is null, empty or whitespace it yields an error. A missing reward_id
         * becomes an empty string, so the field is never null. Consent is parsed from the same map
         * in every case. Example: {"unit_id": " "} gives the error, while {"unit_id": "123"}
         * succeeds with placementId and bidToken null.
         */
        fun fromMap(map: Map<String, Any?>): Either<AdapterLoadError, MintegralLoadParams> {
            val unitId = map["unit_id"] as? String
            val placementId = map["placement_id"] as? String
            val rewardId = (map["reward_id"] as? String).orEmpty()
            val bidToken = map["bid_token"] as? String
            val consent = Consent.fromMap(map)

            return if (unitId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    MintegralLoadParams(
                        unitId = unitId,
                        placementId = placementId,
                        rewardId = rewardId,
                        bidToken = bidToken,
                        consent = consent,
                    ),
                )
            }
        }
    }
}
