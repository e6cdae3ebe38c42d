/*
 * Checks the Pangle init params from a map and returns success with app id, debug flag and
 * consent. When app_id is missing, not a string or blank, it logs the whole map and returns
 * InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.pangle.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleLoggerCategory

internal data class PangleInitParams(
    val appId : String,
    val debug : Boolean,
    val consent : Consent
) {
	companion object {
		fun fromMap(map : Map<String, Any>) : Either<AdapterLoadError, PangleInitParams> {
            val appId = (map["app_id"] as? String)
            // A missing entry becomes the text "null" and so false; debug is true only when the
            // value's text is "true", ignoring case.
            val debug = map["test"].toString().toBoolean()
            // Consent is parsed before the app id check, so the vendor id can be cached even when
            // this call fails.
            val consent = Consent.fromMap(map)

            return if (appId?.isNotBlank() == true) {
                success(PangleInitParams(appId, debug, consent))
            } else {
                XMediatorLogger.error(pangleLoggerCategory) { "Invalid Pangle init params: $map" }
                error(AdapterLoadError.InvalidConfiguration)
            }
		}
	}
}
