/*
 * Turns the raw load-parameter map into typed Fyber load params. It returns an error only when the
 * spot id is missing or blank. Every value is read through toString, so entries that are not
 * strings are still accepted.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FyberLoadParams(val spotId: String, val keywords: String?, val muteVideo: Boolean?, val consent: Consent) {

    companion object {

        fun fromMap(map: Map<String, Any?>): Either<AdapterLoadError, FyberLoadParams> {
            val spotId = map["spot_id"]?.toString()
            val keywords = map["keywords"]?.toString()
            // An absent key stays null, and any present value other than a case-insensitive "true"
            // becomes false.
            val muteVideo = map["mute_video"]?.toString()?.toBoolean()
            val consent = Consent.fromMap(map)
            return if (spotId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else success(FyberLoadParams(spotId, keywords, muteVideo, consent))
        }

    }
}
