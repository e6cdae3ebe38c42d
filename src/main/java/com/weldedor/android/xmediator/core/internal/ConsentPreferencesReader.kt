/*
 * Copies the IAB consent values from shared preferences into consentStore's holders, then applies
 * them through applyStoredConsent with the callback.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class ConsentPreferencesReader(
    private val consentStore: DefaultConsentReader,
    private val callback: ConsentCallback,
) {
    fun read() {
        consentStore.tcString.set(consentStore.sharedPreferences.value.getString("IABTCF_TCString", null))
        consentStore.acString.set(consentStore.sharedPreferences.value.getString("IABTCF_AddtlConsent", null))
        consentStore.usPrivacyString.set(
            consentStore.sharedPreferences.value.getString(
                "IABUSPrivacy_String",
                null,
            ),
        )
        // -1 marks the case where the key was never stored.
        consentStore.gdprApplies.set(consentStore.sharedPreferences.value.getInt("IABTCF_gdprApplies", -1))

        // When the toggle is off, the GPP holders are left untouched.
        if (XMediatorToggles.isConsentGppStringEnabled) {
            consentStore.gppString.set(consentStore.sharedPreferences.value.getString("IABGPP_HDR_GppString", null))
            consentStore.gppSectionId.set(consentStore.sharedPreferences.value.getString("IABGPP_GppSID", null))
        }

        // This runs after every set so that the newly read values are used.
        consentStore.applyStoredConsent(callback)
    }
}
