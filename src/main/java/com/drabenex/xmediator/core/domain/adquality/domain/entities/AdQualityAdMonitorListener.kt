/*
 * Blocked-ad listener whose two-argument callback falls back to the deprecated one-argument
 * callback by default, so implementers overriding either one receive the event.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

interface AdQualityAdMonitorListener {
    @Deprecated("Use onAdBlocked(ad, blockedInfo)")
    fun onAdBlocked(ad: AdQualityAdInfo) {
    }

    fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
        // By default delegates to the single-argument overload.
        @Suppress("DEPRECATION")
        onAdBlocked(ad)
    }
}
