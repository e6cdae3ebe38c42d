package com.garlano.ituner.managers.analytics

import com.garlano.ituner.managers.analytics.events.AnalyticsEvent
import com.garlano.ituner.managers.analytics.events.RadioPlayFailed
import com.garlano.ituner.managers.analytics.events.UsedSearch
import org.junit.Assert.assertEquals
import org.junit.Test

/** Every event reaches every analytics backend, in the order the backends were given. */
class AnalyticsManagerTest {
    private class Recorder(val name: String, val log: MutableList<String>) : AnalyticsListener {
        override fun trackEvent(event: AnalyticsEvent) { log.add("$name:$event") }
        override fun setUserProperty(key: String, value: String) { log.add("$name:$key=$value") }
        override fun setConsents(adStorage: Boolean, analyticsStorage: Boolean, adPersonalization: Boolean, adUserData: Boolean) {
            log.add("$name:consent $adStorage $analyticsStorage $adPersonalization $adUserData")
        }
        override fun flush() { log.add("$name:flush") }
    }

    @Test
    fun eventsGoToEveryListenerInOrder() {
        val log = mutableListOf<String>()
        val manager = AnalyticsManager(listOf(Recorder("a", log), Recorder("b", log)))
        manager.track(UsedSearch)
        manager.logEvent(RadioPlayFailed(5L, false))
        assertEquals(
            listOf("a:UsedSearch", "b:UsedSearch", "a:RadioPlayFailed(id=5, hasInternet=false)", "b:RadioPlayFailed(id=5, hasInternet=false)"),
            log
        )
    }

    @Test
    fun purposesMapToConsentStates() {
        val log = mutableListOf<String>()
        val listener = Recorder("a", log)
        // ad storage, analytics storage, ad user data, ad personalization
        listener.onPurposesUpdated(true, true, false, true)
        assertEquals(listOf("a:consent true true true false"), log)
    }

    @Test
    fun ratesHaveTwoDecimals() {
        assertEquals("2.50", AnalyticsManager.formatRate(2.5f))
        assertEquals("0.00", AnalyticsManager.formatRate(0f))
    }
}
