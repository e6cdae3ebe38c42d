package com.weldedor.android.xmediator.core.internal

/**
 * Answers whether a TCF vendor has consent in the current TC string; implemented by
 * VendorConsentReader.
 */
interface VendorConsentSource {
    fun hasVendorConsent(id: Int): Boolean?
    fun setConsentString(consent: String?)
}
