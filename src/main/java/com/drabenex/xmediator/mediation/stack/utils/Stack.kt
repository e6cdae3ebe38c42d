/*
 * Pushes consent values into BidMachine's global settings: applyConfiguration copies a
 * ConsentConfiguration into a Consent for applyConsent, which skips each null field and leaves
 * that setting unchanged.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.mediation.stack.entities.Consent
import io.bidmachine.BidMachine

object Stack {

    fun applyConfiguration(configuration: ConsentConfiguration) {
        applyConsent(
            Consent(
                hasUserConsent = configuration.hasUserConsent,
                doNotSell = configuration.doNotSell,
                isChildDirected = configuration.isChildDirected,
                economicArea = configuration.economicArea?.value
            )
        )
    }

    fun applyConsent(consent: Consent) {
        consent.hasUserConsent?.let {
            // GDPR scope is set only when both user consent and area are known; an area of "eea"
            // gives true, any other value false.
            consent.economicArea?.let { area ->
                BidMachine.setSubjectToGDPR(area == "eea")
            }
            BidMachine.setConsentConfig(it, null)
        }
        consent.doNotSell?.let {
            // true sends "1-Y-", false "1-N-".
            BidMachine.setUSPrivacyString(if (it) "1-Y-" else "1-N-")
        }
        consent.isChildDirected?.let {
            BidMachine.setCoppa(it)
        }
    }
}
