/*
 * Holds the user info fields as strings plus consent data, and noData() builds a value whose
 * string fields all hold the NO_DATA placeholder.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation

import com.drabenex.xmediator.core.api.entities.ConsentInformation

/**
 * As a data class, equal instances compare equal, so a StateFlow skips re-emitting an identical
 * value.
 */
data class UserInfoUI(
    val ifa: String,
    val xIfa: String,
    val userId: String,
    val consentInformation: ConsentInformation,
    val debugSetting: String,
) {
    companion object {
        internal fun noData() = UserInfoUI(
            ifa = NO_DATA,
            xIfa = NO_DATA,
            userId = NO_DATA,
            consentInformation = ConsentInformation(null, null),
            debugSetting = NO_DATA
        )

        private const val NO_DATA = "N/D"
    }
}
