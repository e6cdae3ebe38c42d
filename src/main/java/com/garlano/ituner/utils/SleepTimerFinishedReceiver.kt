/*
 * Ends a sleep timer. On its stop-timer action it resets the stored start timestamp to 0 and then
 * asks the media session to stop playback by sending a media-button PendingIntent.
 */
package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.session.MediaButtonReceiver
import androidx.preference.PreferenceManager
import com.tordato.radios.sg.R

/**
 * This [BroadcastReceiver] handles the following intent actions:
 * * Sleep timer finished
 */
class SleepTimerFinishedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if(context == null || intent == null) {
            return
        }

        // Any other action, or a missing context or intent, is ignored.
        if (intent.action == "com.tordato.action.ACTION_STOP_TIMER") {
            // Reset the sleep timer start timestamp
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(context.getString(R.string.pref_key_sleep_timer_started_timestamp), 0L)
                .apply()
            // The reset is written with apply, so it is queued asynchronously rather than finished
            // before the stop is sent.
            MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP).send()
        }
    }

    companion object
}
