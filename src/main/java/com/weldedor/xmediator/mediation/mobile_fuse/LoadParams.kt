/*
 * Holds the settings for one ad load, parsed from the mediation load map. fromMap reads the
 * placement id, test flag, consent fields and signal data. It returns null when the placement id
 * is missing, is not a String, or is blank, and the network class turns that null into an
 * InvalidConfiguration error.
 */
package com.weldedor.xmediator.mediation.mobile_fuse

import com.weldedor.xmediator.mediation.mobile_fuse.internal.Consent

internal data class LoadParams(
    @JvmField val placementId: String,
    @JvmField val isTest: Boolean,
    val consent: Consent,
    @JvmField val signalData: String?,
) {
    companion object LoadParamsFactory {
        fun Map<String, Any?>.fromMap(): LoadParams? {
            val placementId = get("placement_id") as? String
            // Any value whose string form is "true" in any case counts, for example Boolean true
            // or "TRUE"; a missing key or any other value gives false.
            val isTest = this["test"]?.toString()?.toBoolean() ?: false
            // The Boolean fields use safe casts, so a value of the wrong type becomes null instead
            // of throwing; economicArea takes any type through toString.
            val consent = Consent(
                hasUserConsent = this["com_drabenex_xmediator_has_user_consent"] as? Boolean,
                doNotSell = this["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = this["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = this["com_drabenex_xmediator_economic_area"]?.toString(),
                resetConsent = this["reset_consent"] as? Boolean
            )
            val signalData = get("signaldata") as? String
            return if (placementId.isNullOrBlank()) {
                null
            } else {
                LoadParams(
                    placementId = placementId,
                    isTest = isTest,
                    consent = consent,
                    signalData = signalData
                )
            }
        }
    }
}
