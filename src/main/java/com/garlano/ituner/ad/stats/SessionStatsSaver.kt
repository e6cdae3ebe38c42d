/*
 * Saves ad counters from AdStats into SharedPreferences, or reads the notifications-asked flag, as
 * one operation chosen by del when the object is invoked as a coroutine body. invoke ignores its
 * scope and continuation and returns the value of run(): Unit for the writes and the stored
 * Boolean for the read. Every write goes through edit() and apply(), so the in-memory values
 * change at once and the disk write follows later.
 */
package com.garlano.ituner.ad.stats

import android.content.SharedPreferences
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched as a coroutine body (`launch(block = SessionStatsSaver(...))`); the work itself does not
 * suspend.
 * @param del selects the operation: 0-3 write to [preferences], 4 reads the notifications flag
 */
class SessionStatsSaver(
    private val preferences: SharedPreferences,
    completion: Continuation<*>?,
    private val del: Int
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = run()

    private fun run(): Any? = when(del) {
        0 -> {
            // session
            writeSessionPrivate(preferences)
        }
        1 -> {
            // impressions
            writeImpressionsPrivate(preferences)
        }
        2 -> {
            //writeAll
            writeAllPrivate(preferences)
        }
        3 -> {
            setNotificationSetupPrivate(preferences)
        }
        else -> { // 4
            getNotificationSetupPrivate(preferences)
        }
    }
    private fun writeSessionPrivate(prefs: SharedPreferences) {
        prefs.edit().apply {
            // These keys are also written by writeAllPrivate, so the session write updates a
            // subset of what the full write stores.
            putInt("pref_ads_ratio_current_session_interstitials", AdStats.currentSessionInterstitials)
            putLong("pref_ads_ratio_total_interstitials", AdStats.totalInterstitials)
            apply()
        }
    }

    private fun writeImpressionsPrivate(prefs: SharedPreferences) {
        prefs.edit().apply {
            putLong("pref_ads_ratio_total_successful_plays", AdStats.totalSuccessfulPlays)
            apply()
        }
    }

    private fun setNotificationSetupPrivate(prefs: SharedPreferences) {
        prefs.edit().apply {
            putBoolean("splash_asked_notifications_once", true)
            apply()
        }
    }

    private fun getNotificationSetupPrivate(prefs: SharedPreferences): Boolean {
        // Returns false until setNotificationSetupPrivate has stored true, and nothing in this
        // class sets it back.
        return prefs.getBoolean("splash_asked_notifications_once", false)
    }

    private fun writeAllPrivate(prefs: SharedPreferences) {
        prefs.edit().apply {
            putLong("pref_ads_ratio_total_successful_plays", AdStats.totalSuccessfulPlays)
            putLong("pref_ads_ratio_total_interstitials", AdStats.totalInterstitials)
            putLong("pref_ads_ratio_total_sessions", AdStats.totalSessions)
            putInt("pref_ads_ratio_current_session_interstitials", AdStats.currentSessionInterstitials)
            // Stored as one comma-joined string; for example, entries 3, 0 and 5 become "3,0,5",
            // so a reader must split on commas to restore them.
            putString(
                    "pref_ads_ratio_last_five_sessions",
                    AdStats.lastFiveSessions.joinToString(
                            separator = ",",
                            )
                    )
            putInt("pref_ads_ratio_next_write_index", AdStats.nextWriteIndex)
            apply()
        }
    }
}
