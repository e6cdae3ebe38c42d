/*
 * Validates Mintegral init data: app_id and app_key must both be non-blank strings, or
 * InvalidConfiguration is returned. Consent is parsed alongside them.
 */
package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class MintegralInitParams(
    val appId: String,
    val appKey: String,
    val consent: Consent
) {

    companion object {

        fun fromMap(data: Map<String, Any>): Either<AdapterLoadError, MintegralInitParams> {
            val appId = data["app_id"] as? String
            val appKey = data["app_key"] as? String
            // Consent is parsed even when validation fails, so the first call still records
            // tcfVendorId.
            val consent = Consent.fromMap(data)

            return if (!appId.isNullOrBlank() && !appKey.isNullOrBlank()) {
                MintegralInitParams(appId, appKey, consent).success()
            } else {
                AdapterLoadError.InvalidConfiguration.error()
            }
        }
    }
}
