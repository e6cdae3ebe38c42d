package com.drabenex.xmediator.mediation.moloco.entities

/** The consent values the core passes to Moloco; null when the core sent none. */
data class Consent(
    val hasUserConsent: Boolean?,
    val isAgeRestrictedUser: Boolean?,
    val isDoNotSell: Boolean?,
) {
    companion object {
        fun fromMap(params: Map<String, Any?>): Consent = Consent(
            hasUserConsent = params["com_drabenex_xmediator_has_user_consent"] as? Boolean,
            isAgeRestrictedUser = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            isDoNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
        )
    }
}
