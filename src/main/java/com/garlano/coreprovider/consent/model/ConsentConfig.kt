package com.garlano.coreprovider.consent.model

import com.garlano.coreprovider.consent.tcfextensions.googleac.GoogleAdditionalConsent

/**
 * One answer of the consent form. consentType: 1 outside GDPR, 2 full consent, 3 limited consent,
 * 4 none.
 */
data class ConsentConfig(
    @JvmField val consentType: Int,
    @JvmField val tcString: String,
    @JvmField val googleAdditionalConsent: GoogleAdditionalConsent,
) {
    /** Personalised ads are allowed: outside GDPR or with full consent. */
    fun hasConsent(): Boolean = consentType == 1 || consentType == 2
}
