/*
 * Turns the raw adapter parameter map into FacebookLoadParams and rejects configurations without a
 * usable placement id.
 */
package com.drabenex.xmediator.mediation.facebook

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FacebookLoadParams(val placementId: String, val payload: String?, val isTest: Boolean) {
    companion object {
        fun parse(params: Map<String, Any?>): Either<AdapterLoadError.InvalidConfiguration, FacebookLoadParams> {
            val placementId = params["placement_id"]?.toString()
            val payload = params["payload"]?.toString()
            // Any value is converted to a string and parsed by toBoolean, so "true" in any letter
            // case gives true, while "yes", "1" or an absent key give false.
            val isTest = params["test"]?.toString()?.toBoolean() ?: false

            // A missing, empty or whitespace-only placement_id yields InvalidConfiguration;
            // payload may stay null.
            return if (placementId.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    FacebookLoadParams(
                        placementId = placementId,
                        payload = payload,
                        isTest = isTest
                    )
                )
            }
        }
    }
}
