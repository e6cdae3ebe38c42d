package com.tordato.countryradios.screens.main

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.SystemClock

import androidx.core.app.AlarmManagerCompat

import com.garlano.ituner.AppContext
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataHelper
import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataType
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.localpushes.LocalPushScheduler
import com.tordato.countryradios.notifications.AppNotificationsAlarmReceiver
import com.tordato.countryradios.screens.common.tooltips.TooltipShowCoroutine
import com.garlano.ituner.usecases.playables.suggestions.SuggestionsLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Deferred setup work for [MainActivity].
 *
 * Variant 0: when [MainActivity.checkStartupReady] returns `false`, runs [TooltipShowCoroutine]
 * with the application's remote config.
 *
 * Any other variant reschedules local pushes, counts the recents (the suggestions' source) on the IO dispatcher and, when
 * there are at least 2, cancels the pending suggestions alarm of [AppNotificationsAlarmReceiver] and
 * sets a new one after the configured delay (none for a negative delay). Failures are reported to
 * Crashlytics.
 */
class MainDeferredSetupCoroutine(private val variant: Int, private val activity: MainActivity) {

    suspend fun run() {
        when (variant) {
            0 -> {
                val ready = MainActivity.checkStartupReady(activity)
                if (!ready) {
                    val config = CountryRadiosApplication.instance.remoteConfigManager
                    coroutineScope { TooltipShowCoroutine(1, config, activity)(this) }
                }
            }
            else -> {
                val application = activity.getApplication()
                LocalPushScheduler.rescheduleAll(application)

                // Rescheduling happens on every call; the alarm below is set only with at least 2
                // suggestions.
                // The suggestions are drawn from the recents (list 2).
                val suggestionsCount = withContext(Dispatchers.IO) {
                    UserDataHelper.queryItems(AppContext.instance.daoSession(), 2, UserDataType.values().toList()).size
                }
                if (suggestionsCount >= 2) {
                    val context = activity.getApplication()
                    // Any failure from config loading or alarm scheduling is recorded and not
                    // rethrown.
                    runCatching {
                        val config = SuggestionsLoader.loadConfig()
                        val delaySeconds = config.scheduleDelaySeconds
                        val alarmManager = application.getSystemService("alarm") as AlarmManager

                        // Receiver, action and request code must match the intent created below,
                        // or the lookup misses the old alarm.
                        val previousIntent = Intent(context, AppNotificationsAlarmReceiver::class.java).apply {
                            action = "com.tordato.recentcontent.ACTION_SHOW_SUGGESTIONS"
                        }
                        // FLAG_NO_CREATE returns null instead of creating an intent when no alarm
                        // is pending.
                        val previousPendingIntent = PendingIntent.getBroadcast(context, 1143,
                                previousIntent, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
                        if (previousPendingIntent != null) {
                            alarmManager.cancel(previousPendingIntent)
                        }

                        // A negative delay leaves the suggestions alarm cancelled and sets none.
                        if (delaySeconds >= 0) {
                            // Measured on the elapsed-realtime clock, so wall-clock changes don't
                            // move it; 30 s gives now + 30000 ms.
                            val triggerAtMillis = SystemClock.elapsedRealtime() + (delaySeconds * 1000L)
                            System.currentTimeMillis()
                            val recommendationIntent = Intent(context, AppNotificationsAlarmReceiver::class.java).apply {
                                action = "com.tordato.recentcontent.ACTION_SHOW_SUGGESTIONS"
                            }
                            // FLAG_CANCEL_CURRENT replaces any existing intent with the same
                            // request code.
                            val recommendationPendingIntent = PendingIntent.getBroadcast(context, 1143,
                                    recommendationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, 2, triggerAtMillis, recommendationPendingIntent)
                        }
                    }.onFailure { e1 ->
                        FirebaseCrashlytics.getInstance().recordException(e1)
                    }
                }
            }
        }
    }

}
