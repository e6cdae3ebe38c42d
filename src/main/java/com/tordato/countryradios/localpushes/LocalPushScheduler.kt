/*
 * Keeps local push notification alarms in line with the push spec from remote config and the usage
 * tracker's current state. The main path runs through rescheduleAll: it registers the notification
 * channel, stops if the spec is empty, and cancels stored alarms that the spec no longer lists. It
 * then schedules alarms for each category the tracker reports, and finally rebuilds the
 * churned-user alarms. scheduleAllCampaigns first resets play and zapping alarms that no longer
 * match the tracker's zapping category, then follows the same category scheduling. Stored alarms
 * in the database are checked to decide what to cancel or skip, and tracker queries run on
 * Dispatchers.IO.
 */
package com.tordato.countryradios.localpushes

import android.app.Application
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.garlano.ituner.usagetracker.UsageTracker
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.localpushes.db.LocalPushScheduledAlarmDatabase
import com.tordato.countryradios.localpushes.spec.LocalPushCategory
import com.tordato.countryradios.localpushes.spec.LocalPushNotificationSpec
import com.tordato.radios.sg.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; every decision reads the remote spec, the usage tracker and the
 * scheduled-alarm database on each call.
 */
object LocalPushScheduler {

    suspend fun rescheduleAll(application: Application) {
        // Create notification channel
        val channel = NotificationChannelCompat.Builder(
            "CID_SUGGESTIONS",
            NotificationManagerCompat.IMPORTANCE_DEFAULT
        )
            .setName(application.getString(R.string.TRANS_DRAWER_ROW_FAVORITES))
            .build()

        // This runs before the empty-spec check, so the channel is registered even when no alarm
        // gets scheduled.
        NotificationManagerCompat.from(application).createNotificationChannel(channel)

        val spec = CountryRadiosApplication.instance.remoteConfigManager.localPushes

        // An empty spec returns before removeStaleAlarms, so alarms already stored are neither
        // cancelled nor rescheduled.
        if (spec == LocalPushNotificationSpec.EMPTY) {
            return
        }

        removeStaleAlarms(application, spec)

        val tracker = CountryRadiosApplication.instance.usageTracker

        val categories =
            withContext(Dispatchers.IO) {
                tracker.currentLocalPushCategories()
            }

        categories.forEach { category ->
            scheduleCampaignType(
                application = application,
                spec = spec,
                category = category,
                tracker = tracker
            )
        }

        // Churned alarms are handled apart from the tracker's category list. Their alarms are
        // reset and rebuilt on every call, while other categories only add schedules that are
        // missing.
        scheduleChurnedCampaigns(application, spec, tracker)
    }

    suspend fun removeStaleAlarms(
        application: Application,
        spec: LocalPushNotificationSpec,
    ) {
        val dao = LocalPushScheduledAlarmDatabase.getDatabase(application).scheduledAlarmDao()
        val scheduledAlarms = dao.getAlarms()
        // A stored alarm survives only if a key built from its category key, day count and offset
        // is in this set. Example: the spec has category X with schedules (1, 60) and (3, 0), so a
        // stored alarm (X, 2, 0) is cancelled.
        val itemsInSpecAsSet = mutableSetOf<AlarmKey>()
        spec.categories.asIterable().forEach { (category, schedules) ->
            schedules.forEach { schedule ->
                itemsInSpecAsSet.add(
                    AlarmKey(
                        categoryKey = category.categoryKey,
                        daysAfterFirstOpen = schedule.daysAfterFirstOpen,
                        offsetMinutes = schedule.offsetMinutes
                    )
                )
            }
        }

        scheduledAlarms.forEach { alarm ->
            val key = AlarmKey(
                categoryKey = alarm.categoryKey,
                daysAfterFirstOpen = alarm.daysAfterFirstOpen,
                offsetMinutes = alarm.offsetMinutes
            )
            if (!itemsInSpecAsSet.contains(key)) {
                LocalPushAlarmScheduler.cancelAlarm(application, alarm)
            }
        }
    }

    suspend fun scheduleAfterUsageDelay(application: CountryRadiosApplication) {
        val tracker = CountryRadiosApplication.instance.usageTracker
        val durationsAfterReset =
            withContext(Dispatchers.IO) {
                tracker.durationsAfterReset()
            }

        // A zero or negative duration schedules nothing.
        if (durationsAfterReset > 0) {
            LocalPushAlarmScheduler.scheduleExistingAlarms(
                application = application,
                firstOpenTimestamp = durationsAfterReset,
            )
        }
    }

    suspend fun scheduleAllCampaigns(application: Application) {
        val spec = CountryRadiosApplication.instance.remoteConfigManager.localPushes

        if (spec == LocalPushNotificationSpec.EMPTY) {
            return
        }
        val tracker = CountryRadiosApplication.instance.usageTracker

        val currentCategory =
            withContext(Dispatchers.IO) {
                tracker.currentZappingCategory()
            }

        val dao = LocalPushScheduledAlarmDatabase.getDatabase(application).scheduledAlarmDao()

        // Only the three play and zapping categories are considered. Any of them that differs from
        // the current zapping category and still has stored alarms is reset. Example: if the
        // current category is ZAPPING_BETWEEN_0_AND_3, stored PLAY_RADIO_LESS_THAN_1 and
        // ZAPPING_GREATER_THAN_3 alarms are reset.
        LocalPushCategory.entries.forEach { category ->
            if (category == LocalPushCategory.PLAY_RADIO_LESS_THAN_1 || category == LocalPushCategory.ZAPPING_BETWEEN_0_AND_3 || category == LocalPushCategory.ZAPPING_GREATER_THAN_3) {
                if (category != currentCategory) {
                    if (dao.hasAnyAlarmWithCategory(category.categoryKey)) {
                        LocalPushAlarmScheduler.resetAlarms(application, category)
                    }
                }
            }
        }

        val categories =
            withContext(Dispatchers.IO) {
                tracker.currentLocalPushCategories()
            }

        categories.forEach { category ->
            scheduleCampaignType(
                application = application,
                spec = spec,
                category = category,
                tracker = tracker
            )
        }
    }

    suspend fun scheduleChurnedCampaigns(
        application: Application,
        spec: LocalPushNotificationSpec,
        tracker: UsageTracker
    ) {
        val churnedCategory = LocalPushCategory.CHURNED_7_DAYS_OR_MORE
        // A category absent from the spec is treated like one with no schedules.
        val churnedSchedules = spec.categories[churnedCategory] ?: emptyList()
        if (churnedSchedules.isEmpty()) {
            return
        }
        // The reset happens before the duration check, so it still takes effect when no new
        // churned alarm is scheduled afterward.
        LocalPushAlarmScheduler.resetAlarms(application, churnedCategory)

        val millisecondsSinceLast =
            withContext(Dispatchers.IO) {
                tracker.durationsAfterLastUsageInMilliseconds()
            }

        if (millisecondsSinceLast <= 0) {
            return
        }
        // Each churned schedule gets the milliseconds since last usage as its firstOpenTimestamp,
        // instead of the reset duration used by scheduleCampaignType.
        churnedSchedules.forEach { schedule ->
            LocalPushAlarmScheduler.scheduleAlarm(
                application = application,
                category = churnedCategory,
                schedule = schedule,
                firstOpenTimestamp = millisecondsSinceLast
            )
        }
    }

    suspend fun scheduleCampaignType(
        application: Application,
        spec: LocalPushNotificationSpec,
        category: LocalPushCategory,
        tracker: UsageTracker
    ) {
        val schedules = spec.categories[category] ?: emptyList()

        if (schedules.isEmpty()) {
            return
        }

        // This duration is passed to LocalPushAlarmScheduler as firstOpenTimestamp. A value of
        // zero or less stops all scheduling for this category.
        val millisecondsSinceInstallOrLastUse =
            withContext(Dispatchers.IO) {
                tracker.durationsAfterReset()
            }

        if (millisecondsSinceInstallOrLastUse <= 0) {
            return
        }

        val dao = LocalPushScheduledAlarmDatabase.getDatabase(application).scheduledAlarmDao()

        // Schedules already stored under the same category key, day count and offset are skipped,
        // so repeated calls add no duplicates. Example: if the schedules are (1, 60) and (3, 0)
        // and the store holds (category, 1, 60), only (3, 0) is scheduled.
        schedules.forEach { schedule ->
            val hasAlarm =
                dao.hasAlarmMatching(
                    categoryKey = category.categoryKey,
                    daysAfterFirstOpen = schedule.daysAfterFirstOpen,
                    offsetMinutes = schedule.offsetMinutes
                )

            if (!hasAlarm) {
                LocalPushAlarmScheduler.scheduleAlarm(
                    application = application,
                    category = category,
                    schedule = schedule,
                    firstOpenTimestamp = millisecondsSinceInstallOrLastUse
                )
            }
        }
    }
}
