// Stand-in for the "RenlaRix" SDK's bidding-token API (see ../RenlaRix.kt): the token is the
// privacy and test settings it was asked with, as JSON.
package com.renlarix.sdk.internal

import android.content.Context
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.privacy.RenlaRixPrivacyPreferences
import org.json.JSONObject

interface TokenGeneratorListener {
    fun onTokenGenerated(token: String)
    fun onTokenGenerationFailed(error: String)
}

data class RenlaRixBiddingTokenRequest(
    val privacyPreferences: RenlaRixPrivacyPreferences,
    val isTestMode: Boolean,
    val partner: String? = null,
)

class RenlaRixBiddingTokenProvider private constructor() {
    companion object {
        fun getToken(request: RenlaRixBiddingTokenRequest, context: Context, listener: TokenGeneratorListener) {
            val privacy = request.privacyPreferences
            val token = JSONObject()
                .put("bundle", context.packageName)
                .put("test", request.isTestMode)
                .put("partner", request.partner)
                .put("coppa", privacy.isSubjectToCoppa)
                .put("usPrivacy", privacy.usPrivacyConsentString)
                .put("gdprConsent", privacy.iabConsentString)
                .toString()
            RenlaRix.mainHandler.post { listener.onTokenGenerated(token) }
        }
    }
}
