package com.tordato.countryradios.localpushes

import com.garlano.ituner.usagetracker.UsageTracker
import com.tordato.countryradios.localpushes.spec.LocalPushCategory
import com.tordato.countryradios.utils.getLongPreference
import com.tordato.radios.sg.R

// What the local-push scheduler asks the usage tracker: the user's current campaign categories and
// the moments the campaigns' schedules count from. The rules are the receiver's
// (LocalPushNotificationReceiver.shouldShowLocalPush), read from the same preferences.

/** The usage bucket of the zapping counter: below 1, 1 to 3, above 3. */
fun UsageTracker.currentZappingCategory(): LocalPushCategory {
    val zappingCounter = getLongPreference(context, R.string.pref_key_other_smartphone_zapping_counter, 0L)
    return when {
        zappingCounter < 1L -> LocalPushCategory.PLAY_RADIO_LESS_THAN_1
        zappingCounter <= 3L -> LocalPushCategory.ZAPPING_BETWEEN_0_AND_3
        else -> LocalPushCategory.ZAPPING_GREATER_THAN_3
    }
}

/** The zapping bucket, and the podcast listeners' campaign once a podcast has been played. */
fun UsageTracker.currentLocalPushCategories(): List<LocalPushCategory> {
    val podcastPlayCount = getLongPreference(context, R.string.pref_key_other_podcast_play_count, 0L)
    return listOfNotNull(currentZappingCategory(), LocalPushCategory.PODCAST_LISTENER.takeIf { podcastPlayCount > 0L })
}

/** The install time (ms), which the day offsets of the usage campaigns count from. */
fun UsageTracker.durationsAfterReset(): Long =
    context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime

/** When the user last left the app (ms; stored in seconds), which the churn campaign counts from. */
fun UsageTracker.durationsAfterLastUsageInMilliseconds(): Long =
    getLongPreference(context, R.string.pref_key_other_last_left_app_at, 0L) * 1000L
