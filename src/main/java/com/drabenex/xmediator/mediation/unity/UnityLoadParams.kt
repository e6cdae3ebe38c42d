/*
 * Parses per-load Unity settings from a map; only a non-blank placement id is required, while
 * inline markup and the markup URL stay optional and pass through as given.
 */
package com.drabenex.xmediator.mediation.unity

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class UnityLoadParams(
    val placementId: String,
    val adString: String?,
    val adStringUrl: String?,
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Either<AdapterLoadError, UnityLoadParams> {
            // The as String? casts throw ClassCastException for a present non-string value, such
            // as a number, instead of producing InvalidConfiguration.
            val placementId = params["placement_id"] as String?
            val adMarkup = params["adm"] as String?
            val adStringUrl = params["adm_url"] as String?
            return if (!placementId.isNullOrBlank()) {
                // Both markup fields may be set together; AdLoadOptionsResolver then uses the URL
                // and ignores the inline markup.
                UnityLoadParams(
                    placementId = placementId.toString(),
                    adString = adMarkup,
                    adStringUrl = adStringUrl
                ).success()
            } else {
                AdapterLoadError.InvalidConfiguration.error()
            }
        }
    }
}
