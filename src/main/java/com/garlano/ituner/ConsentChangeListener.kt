/*
 * Reacts to a consent result: when ads are disabled, it resumes the ad manager and, unless the
 * stored consent is true, schedules the mobile ads setup on the main looper.
 */
package com.garlano.ituner

import android.os.Handler
import android.os.Looper

import com.garlano.coreprovider.consent.listeners.ConsentListener2
import com.garlano.ituner.ad.AdManager

class ConsentChangeListener(@JvmField val owner: AppContext): ConsentListener2 {
    override fun onReady() {}

    override fun onConsentResult(
        changed: Boolean,
        adsEnabled: Boolean,
        anyVendorGranted: Boolean
    ) {
        if (!adsEnabled) {
            // Without enabled ads, initialize them on the main thread unless consent is stored as granted
            AdManager.instance.onResume()
            // Throws if the owner has no consent manager; a null stored value counts the same as
            // false.
            val privacyConsent = owner.consentManager!!.getStoredConsent()
            if (privacyConsent != true) {
                Handler(Looper.getMainLooper()).post { owner.googleMobileAds() }
            }
        }
    }
}
