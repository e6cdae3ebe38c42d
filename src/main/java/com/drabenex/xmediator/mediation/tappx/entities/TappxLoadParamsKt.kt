/*
 * Builds a Tappx AdRequest from load params and, as a side effect, pushes consent into the Tappx
 * SDK's global privacy manager. It relies on TappxLoadParams.fromMap having already stored the TCF
 * vendor id. It reads the TC string through ConsentUtils and applies each remaining signal only
 * when present.
 */
package com.drabenex.xmediator.mediation.tappx.entities

import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.utils.category
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.Tappx
import com.weldedor.android.xmediator.core.api.ConsentUtils

fun TappxLoadParams.buildAdRequest(context: Context): AdRequest {
    val request = AdRequest()
    request.useTestAds(test)
    request.sdkType("weldedor_android")
    request.setEndpoint(endpoint)


    with(consent) {
        XMediatorLogger.info(Category.category) { "Consent: $this" }

        val privacyManager = Tappx.getPrivacyManager(context)
        val message = StringBuilder("Consent status of vendorId:")

        // Personal info consent is only granted when the TCF vendor has consent.
        Consent.tcVendorId?.also { vendorId ->
            message.append(" $vendorId")
            val status = ConsentUtils.hasTcConsent(vendorId)
            message.append(" with value: $status")
            if (status == true) {
                privacyManager.grantPersonalInfoConsent()
            }
        }
        XMediatorLogger.debug(Category.category) { message.toString() }

        // The TC string is forwarded as GDPR consent only when one is available.
        ConsentUtils.getTcString()?.also(privacyManager::setGDPRConsent)
        doNotSell?.also {
            // When doNotSell is set, a US privacy string saved in the app's default shared
            // preferences wins; only if none is stored is one derived, e.g. true gives "1-Y-".
            context.applicationContext
                .getSharedPreferences(
                    context.applicationContext.packageName + "_preferences",
                    Context.MODE_PRIVATE
                )
                .getString("IABUSPrivacy_String", null)?.also(privacyManager::setUSPrivacy)
                ?: run {
                    privacyManager.setUSPrivacy(if (it) "1-Y-" else "1-N-")
                }
        }

        isChildDirected?.also { Tappx.setCoppaCompliance(context, it) }
    }
    return request
}
