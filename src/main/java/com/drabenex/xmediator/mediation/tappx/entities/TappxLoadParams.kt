/*
 * Turns the mediation parameter map into validated Tappx load settings. It reads the app key,
 * endpoint and test flag, builds a Consent from the shared consent keys, and records the TCF
 * vendor id once per process. It fails with InvalidConfiguration when the app key is missing or
 * blank.
 */
package com.drabenex.xmediator.mediation.tappx.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

data class TappxLoadParams(
    val appKey: String,
    val endpoint: String?,
    val test: Boolean,
    val consent: Consent
) {
    companion object {
        fun fromMap(map: Map<String, Any>): Either<AdapterLoadError, TappxLoadParams> {
            val appKey = map[APP_KEY_PARAM] as String?
            val endpoint = map["endpoint"] as String?
            val test = map["test"] == "true"

            // The first non-null parse wins for the whole process: "42" stores 42 and later maps
            // are ignored, while "abc" stores null and the next call tries again.
            if (Consent.tcVendorId == null) {
                Consent.tcVendorId = (map[TCF_VENDOR_ID_PARAM] as? String)
                    ?.toIntOrNull(radix = 10)
            }

            val doNotSell = map["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = map["com_weldedor_xmediator_is_child_directed"] as? Boolean
            val economicArea = map["com_drabenex_xmediator_economic_area"]?.toString()

            val consent = Consent(
                doNotSell = doNotSell,
                isChildDirected = isChildDirected,
                economicArea = economicArea
            )

            return if (appKey.isNullOrBlank()) {
                error(AdapterLoadError.InvalidConfiguration)
            } else {
                success(
                    TappxLoadParams(
                        appKey = appKey,
                        endpoint = endpoint,
                        test = test,
                        consent = consent
                    )
                )
            }
        }

        private const val APP_KEY_PARAM = "app_key"
        private const val TCF_VENDOR_ID_PARAM = "tcf_vendor_id"
    }
}
