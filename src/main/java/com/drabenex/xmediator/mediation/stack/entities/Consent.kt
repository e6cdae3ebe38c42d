/*
 * Holds four consent signals and builds them from a loosely typed map. fromMap safe-casts each
 * flag, so a missing key or a non-Boolean value becomes null instead of throwing.
 */
package com.drabenex.xmediator.mediation.stack.entities

data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {

    companion object {

        fun fromMap(map: Map<String, Any?>): Consent {
            val hasUserConsent = map["com_drabenex_xmediator_has_user_consent"] as? Boolean
            val doNotSell = map["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = map["com_weldedor_xmediator_is_child_directed"] as? Boolean
            // Any value type is accepted here and turned into text via toString.
            val economicArea = map["com_drabenex_xmediator_economic_area"]
            return Consent(
                hasUserConsent,
                doNotSell,
                isChildDirected,
                economicArea?.toString()
            )
        }
    }
}
