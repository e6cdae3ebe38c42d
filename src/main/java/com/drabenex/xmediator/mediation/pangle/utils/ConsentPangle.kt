/*
 * Passes consent state to the Pangle SDK. One method logs the cached vendor id and its
 * ConsentUtils consent state under both the Pangle and consent logger categories. The other
 * forwards the do-not-sell flag to PAGConfig.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.entities.Consent
import com.weldedor.android.xmediator.core.api.ConsentUtils

object ConsentPangle {

        fun logConsentState() {
            val message = run {
                val msg = StringBuilder().append("Setting setHasUserConsent of vendorId:")
                // The id is cached by Consent.fromMap, so before any params are parsed only the
                // prefix text is logged.
                if (Consent.vendorId != null) {
                    msg.append(" ${Consent.vendorId}")
                    msg.append(" with value: ${Consent.vendorId?.let {
                        ConsentUtils.hasAcConsent(
                            it
                        )
                    }}")
                }
                msg.toString()
            }

            XMediatorLogger.debug(pangleLoggerCategory) { message }
            XMediatorLogger.debug(consentLoggerCategory) { message }
        }

        /**
         * When doNotSell is null, no PAGConfig call is made at all.
         */
        fun setPangleConsent(consent : Consent) {
            // 0 when the user opted out of data sale, 1 otherwise
            consent.doNotSell?.let { doNotSell ->
                PAGConfig.setPAConsent(if (doNotSell) {
                    0
                } else {
                    1
                })
            }
        }
}
