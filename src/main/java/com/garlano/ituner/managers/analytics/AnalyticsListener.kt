package com.garlano.ituner.managers.analytics

import com.garlano.ituner.managers.analytics.events.AnalyticsEvent

/**
 * One analytics backend (Firebase, Adjust, ...). AnalyticsManager hands each event and user
 * property to every listener.
 */
interface AnalyticsListener {
    fun trackEvent(event: AnalyticsEvent)

    fun setUserProperty(key: String, value: String)

    fun setConsents(adStorage: Boolean, analyticsStorage: Boolean, adPersonalization: Boolean, adUserData: Boolean)

    fun flush()

    /** The TCF purposes changed: the consent states follow them. */
    fun onPurposesUpdated(adStorage: Boolean, analyticsStorage: Boolean, adUserData: Boolean, adPersonalization: Boolean) {
        setConsents(adStorage, analyticsStorage, adPersonalization, adUserData)
    }

    /** A user property was handed over: pending data goes out. */
    fun onUserPropertyChanged() {
        flush()
    }
}
