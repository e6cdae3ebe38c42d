/*
 * Turns a string-keyed map into load parameters, or null when the placement id is missing, not a
 * String, or blank.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class VungleLoadParams(
    val placementId: String,
    val adMarkup: String?,
    val consent: Consent,
    val useAppContextForBanner: Boolean,
    val useAppContextForFullscreen: Boolean
) {

    companion object {

        @Suppress("SameParameterValue")
        fun fromMap(map: Map<String, Any>): VungleLoadParams? {
            val placementId = map["placement_id"] as? String
            (map["test"] as? String)?.toBoolean()
            (map["verbose"] as? String)?.toBoolean()
            val markup = map["ad_markup"] as? String
            // Also sets Consent's shared vendor id cache if it is still unset.
            val consentInfo = Consent.fromMap(map)
            // Any value is stringified; only a case-insensitive "true" yields true, and an absent
            // key yields false.
            val useAppContextForBanner =
                map["adapter_vungle_use_application_context_for_banner"]?.toString()
                    .toBoolean()
            val useAppContextForFullscreen =
                map["adapter_vungle_use_application_context_for_fullscreen"]?.toString()
                    .toBoolean()

            // Example: a placement id of "  " returns null, while ad markup may still be null in a
            // returned object.
            return if (placementId.isNullOrBlank()) {
                null
            } else {
                return VungleLoadParams(
                    placementId,
                    markup,
                    consentInfo,
                    useAppContextForBanner,
                    useAppContextForFullscreen
                )
            }
        }
    }
}
