package com.garlano.ituner.usagetracker

import androidx.preference.PreferenceManager
import com.tordato.radios.sg.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 0 (AppForegroundDetector, after more than two hours away): a new session starts: the
 * sessions count goes up by one and the session's played time starts again from zero.
 */
class TrackerCoroutine(
    private val kind: Int,
    private val timestamp: Long,
    private val tracker: UsageTracker?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = tracker!!.context
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val count = prefs.getInt(context.getString(R.string.pref_key_other_sessions_count), 0)
        prefs.edit()
            .putInt(context.getString(R.string.pref_key_other_sessions_count), count + 1)
            .putLong(context.getString(R.string.pref_key_other_session_played_time), 0L)
            .apply()
    }
}
