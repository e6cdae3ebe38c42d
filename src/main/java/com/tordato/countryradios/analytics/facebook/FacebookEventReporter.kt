/*
 * Records two one-time analytics milestones, each guarded by a flag in the preferences from
 * FacebookAnalytics, so each event is logged at most once. Each report call runs the branch that
 * mode selects. While the reporter is not configured, nothing is logged, counted or stored.
 */
package com.tordato.countryradios.analytics.facebook

// Mode 0 reports the first favorite; any other mode counts zappings.
class FacebookEventReporter(
    private val reporter: FacebookAnalytics,
    private val mode: Int
) {

    fun report() {
        when (mode) {
            0 -> {
                val preferences = FacebookAnalytics.getPreferences(reporter)
                if (reporter.isConfigured() && !preferences.getBoolean(
                        "FACEBOOK_REPORTED_ADDED_TO_FAVORITES",
                        false
                    )
                ) {
                    reporter.getLogger().logEvent("ADDED_TO_FAVORITES")

                    // The inner apply is Kotlin's scope function on the editor; the trailing
                    // apply() is the editor's own call that writes the edit.
                    preferences.edit().apply {
                        putBoolean("FACEBOOK_REPORTED_ADDED_TO_FAVORITES", true)
                    }.apply()
                }
            }
            else -> {
                val preferences = FacebookAnalytics.getPreferences(reporter)
                if (reporter.isConfigured() && !preferences.getBoolean(
                        "FACEBOOK_REPORTED_FOUR_ZAPPINGS",
                        false
                    )
                ) {
                    // Example: from a stored 0, calls one to three store 1, 2 and 3; the fourth
                    // reaches 4, logs the event and sets the flag, and later calls skip the branch
                    // entirely.
                    val counter = preferences.getInt("FACEBOOK_ZAPPING_COUNTER", 0) + 1
                    if (counter >= 4) {
                        reporter.getLogger().logEvent("USER_ZAPPED_4_RADIOS")

                        preferences.edit().apply {
                            putInt("FACEBOOK_ZAPPING_COUNTER", counter)
                            putBoolean("FACEBOOK_REPORTED_FOUR_ZAPPINGS", true)
                        }.apply()
                    } else {
                        preferences.edit().apply {
                            putInt("FACEBOOK_ZAPPING_COUNTER", counter)
                        }.apply()
                    }
                }
            }
        }
    }
}
