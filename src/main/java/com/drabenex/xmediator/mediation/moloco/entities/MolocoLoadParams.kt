package com.drabenex.xmediator.mediation.moloco.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** The ad unit to load and the server bid response it is loaded with. */
data class MolocoLoadParams(
    val adUnitId: String,
    val bidResponse: String?,
) {
    companion object {
        /** ad_unit_id is required; "adm" carries the bid response. */
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, MolocoLoadParams> {
            val adUnitId = params["ad_unit_id"] as? String
            return if (adUnitId.isNullOrBlank()) AdapterLoadError.InvalidConfiguration.error()
            else MolocoLoadParams(adUnitId, params["adm"] as? String).success()
        }
    }
}
