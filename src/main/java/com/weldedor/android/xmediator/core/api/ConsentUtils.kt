package com.weldedor.android.xmediator.core.api

import android.app.Application
import android.preference.PreferenceManager
import com.weldedor.android.xmediator.core.internal.VendorConsentReader

/**
 * Reads the IAB consent strings a CMP stores in the app's default shared preferences, for the
 * network adapters. Each call returns null when the CMP has stored no string.
 */
object ConsentUtils {

    /** Set where the SDK is initialised, beside ServiceLocator.application. */
    @JvmStatic
    lateinit var application: Application

    private fun preferences() = PreferenceManager.getDefaultSharedPreferences(application)

    /** The IAB TCF v2 consent string (IABTCF_TCString). */
    @JvmStatic
    fun getTcString(): String? = preferences().getString("IABTCF_TCString", null)

    /** Whether the TCF vendor with this id has consent in the TC string. */
    @JvmStatic
    fun hasTcConsent(vendorId: Int): Boolean? =
        VendorConsentReader().apply { setConsentString(getTcString()) }.hasVendorConsent(vendorId)

    /**
     * Whether the Google Additional Consent string (IABTCF_AddtlConsent, "version~id.id.id[~dv.…]")
     * lists this ad-tech provider among the consented ones.
     */
    @JvmStatic
    fun hasAcConsent(vendorId: Int): Boolean? {
        val acString = preferences().getString("IABTCF_AddtlConsent", null) ?: return null
        val consented = acString.split("~").getOrNull(1) ?: return false
        return consented.split(".").any { it == vendorId.toString() }
    }
}
