/*
 * Parses the adapter's init map into FyberInitParams and fails with InvalidConfiguration when
 * app_id is missing or blank.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class FyberInitParams(
    val appId: String,
    val resetConsent: Boolean,
    val consent: Consent,
) {

    companion object {
        fun parseInitParams(map: Map<String, Any?>): Either<AdapterLoadError, FyberInitParams> {
            val appId = map["app_id"]?.toString()
            // Any value is turned into a string, and only a case-insensitive "true" counts as
            // true: "TRUE" gives true, while "yes" or a missing key gives false.
            val resetConsent = map["reset_consent"]?.toString()?.toBoolean() ?: false
            // Consent is read before app_id is checked, so tcfVendorId can be recorded even when
            // parsing then fails.
            val consent = Consent.fromMap(map)

            return if (appId.isNullOrBlank()) error(AdapterLoadError.InvalidConfiguration)
            else success(FyberInitParams(appId, resetConsent, consent))
        }
    }
}
