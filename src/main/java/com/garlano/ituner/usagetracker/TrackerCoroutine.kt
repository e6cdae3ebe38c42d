package com.garlano.ituner.usagetracker

import androidx.preference.PreferenceManager
import com.garlano.ituner.refreshTabsNow
import com.tordato.countryradios.screens.home.tabitem.HomeTabViewModel
import com.tordato.radios.sg.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kind 0 (AppForegroundDetector, after more than two hours away): a new session starts at
 * [timestamp] (seconds): the sessions count goes up by one and the session's played time starts
 * again from zero. Kind 1 (HomeTabViewModel.startLoading): the home tabs load again.
 */
class TrackerCoroutine private constructor(
    private val kind: Int,
    private val timestamp: Long,
    private val target: Any?
) : suspend (CoroutineScope) -> Unit {

    constructor(kind: Int, timestamp: Long, tracker: UsageTracker?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(kind, timestamp, tracker as Any?)

    constructor(viewModel: HomeTabViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(1, 0L, viewModel)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val context = (target as UsageTracker).context
                val prefs = PreferenceManager.getDefaultSharedPreferences(context)
                val count = prefs.getInt(context.getString(R.string.pref_key_other_sessions_count), 0)
                prefs.edit()
                    .putInt(context.getString(R.string.pref_key_other_sessions_count), count + 1)
                    .putLong(context.getString(R.string.pref_key_other_session_played_time), 0L)
                    .apply()
            }
            // The tab states are posted from the main thread.
            else -> withContext(Dispatchers.Main) { (target as HomeTabViewModel).refreshTabsNow() }
        }
    }
}
