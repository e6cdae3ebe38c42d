package com.google.internal.firebase.inappmessaging.v1.sdkserving

import com.garlano.ituner.managers.analytics.AnalyticsListener

/**
 * Not Firebase code: the app's helper, under the name AppContext calls it by (other first-commit
 * callers name it q.a), that hands one user property to every analytics listener.
 */
object CoreProviderLogger {
    @JvmStatic
    fun logEvent(key: String, value: String, listeners: List<AnalyticsListener>) {
        for (listener in listeners) {
            listener.setUserProperty(key, value)
        }
    }
}
