package com.garlano.coreprovider.consent.tcfextensions.googleac

/**
 * Google's Additional Consent string (IABTCF_AddtlConsent): the ad-tech providers outside the IAB
 * list that the user consented to.
 */
sealed class GoogleAdditionalConsent(val consentedProviderIds: List<String>) {
    fun hasProviderConsent(providerId: String): Boolean = providerId in consentedProviderIds
}

/** Version 1: "1~id.id...". */
class GoogleAdditionalConsentV1(consentedProviderIds: List<String>) : GoogleAdditionalConsent(consentedProviderIds)

/** Version 2: "2~id.id...~dv.id.id...", which also lists the disclosed providers. */
class GoogleAdditionalConsentV2(
    consentedProviderIds: List<String>,
    val disclosedProviderIds: List<String>,
) : GoogleAdditionalConsent(consentedProviderIds)

object GoogleAdditionalConsentDefaults {
    /** No provider consented. */
    @JvmField
    val DEFAULT: GoogleAdditionalConsent = GoogleAdditionalConsentV1(emptyList())
}
