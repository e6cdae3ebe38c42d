/*
 * Builds per-load Pangle params from a map. A non-blank string placement_id plus parsed consent
 * yields success; anything else logs the whole map and yields InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleLoggerCategory

internal data class PangleLoadParams(
    val placementId : String,
    val consent : Consent
) {
	companion object {
		fun fromMap(map : Map<String, Any>) : Either<AdapterLoadError, PangleLoadParams> {
            val placementId = map["placement_id"] as? String
            // Consent.fromMap runs before the placement check, so it may cache the vendor id even
            // when this call then returns an error.
            val consent = Consent.fromMap(map)

            return if (placementId?.isNotBlank() == true) {
                success(PangleLoadParams(placementId, consent))
            } else {
                XMediatorLogger.error(pangleLoggerCategory) { "Invalid Pangle load params: $map" }
                error(AdapterLoadError.InvalidConfiguration)
            }
		}
	}
}
