package com.garlano.ituner.managers.analytics

import com.garlano.ituner.managers.analytics.events.AnalyticsEvent
import java.util.Locale

/**
 * Sends each analytics event to every listener, in list order.
 */
class AnalyticsManager(@JvmField val listeners: List<AnalyticsListener>) {
    val trackers: List<AnalyticsListener>
        get() = listeners

    fun track(event: AnalyticsEvent) {
        for (listener in listeners) {
            listener.trackEvent(event)
        }
    }

    fun logEvent(event: AnalyticsEvent) = track(event)

    companion object {
        /** Two decimals with a dot, e.g. 2.5f gives "2.50". */
        @JvmStatic
        fun formatRate(rate: Float): String = String.format(Locale.US, "%.2f", rate)
    }
}
