package com.tordato.countryradios.analytics

import android.content.SharedPreferences
import com.garlano.coreprovider.ads.domain.AdFormat2
import com.garlano.coreprovider.ads.domain.AdRequestLoadMetadata
import com.garlano.ituner.managers.analytics.AnalyticsManager
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics

/**
 * The ad request counters kept in the app's preferences: per format, the finished requests and
 * those that filled.
 */
class AdCounters(
    @JvmField val analytics: AnalyticsManager,
    @JvmField val facebookAnalytics: FacebookAnalytics,
    @JvmField val prefs: SharedPreferences,
) {
    fun requests(format: AdFormat2): Long = prefs.getLong(key(format, "requests"), 0L)

    fun fills(format: AdFormat2): Long = prefs.getLong(key(format, "fills"), 0L)

    /** Counts one finished request of this format, and a fill when it succeeded. */
    @Synchronized
    fun onLoadFinished(format: AdFormat2, metadata: AdRequestLoadMetadata) {
        val editor = prefs.edit().putLong(key(format, "requests"), requests(format) + 1)
        if (metadata.success) editor.putLong(key(format, "fills"), fills(format) + 1)
        editor.apply()
    }

    private fun key(format: AdFormat2, counter: String) = "appgen.ads.counters.${format.name.lowercase()}.$counter"
}
