/*
 * Handles three broadcast actions: showing a scheduled local push, registering stored alarms again
 * after a boot, and tracking a dismissed push. The show and boot paths call goAsync and start
 * their work on a fresh SupervisorJob scope with Dispatchers.IO. They pass the pending result and
 * that scope into the work they run. The companion's shouldShowLocalPush decides for each category
 * whether a push still applies, reading counters from preferences.
 */
package com.tordato.countryradios.localpushes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.garlano.ituner.AppContext
import com.garlano.ituner.managers.analytics.events.LocalPushAction
import com.garlano.ituner.usagetracker.UsageTracker
import com.garlano.coreprovider.cast.BackgroundJob
import com.tordato.countryradios.localpushes.spec.LocalPushCategory
import com.tordato.radios.sg.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class LocalPushNotificationReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context?, intent: Intent?) {
    Timber.d("onReceive(${intent?.action})")
    // A null context or intent, or a null action on the next line, ends handling without any work.
    if (context == null || intent == null) return

    when (intent.action ?: return) {
      "com.tordato.localpushes.ACTION_SHOW_LOCAL_PUSH" -> {
        val categoryKey = intent.getStringExtra("com.tordato.localpushes.EXTRA_CATEGORY_KEY") ?: return
        // -1 is used when the days extra is absent, and a missing offset defaults to 0.
        val intendedTriggerDayAfterFirstOpen =
            intent.getIntExtra("com.tordato.localpushes.EXTRA_DAYS_AFTER_FIRST_OPEN", -1)
        val intendedTriggerTimeOffsetFromNowMinutes =
            intent.getIntExtra("com.tordato.localpushes.EXTRA_OFFSET_MINUTES", 0)

        // Unknown category keys return before goAsync is called, so no pending result is opened
        // for them.
        val category = LocalPushCategory.getCategory(categoryKey) ?: return

        // Dedicated scope for this work only, handed over to the job
        val pendingResult = goAsync()
        // SupervisorJob keeps a failure in one child from cancelling the whole scope.
        val functionScope = CoroutineScope(SupervisorJob())

        functionScope.launch(Dispatchers.IO) {
          ShowLocalPushLambda(
              context,
              categoryKey,
              intendedTriggerDayAfterFirstOpen,
              intendedTriggerTimeOffsetFromNowMinutes,
              this@LocalPushNotificationReceiver,
              category,
              pendingResult,
              functionScope
          )()
        }
      }

      Intent.ACTION_BOOT_COMPLETED -> {
        val pendingResult = goAsync()
        val backgroundJob = CoroutineScope(SupervisorJob())

        // A reboot drops the alarms while their rows stay, so the stored alarms are registered
        // again (BackgroundJob kind 18).
        backgroundJob.launch(Dispatchers.IO) {
          BackgroundJob(18, null, context, pendingResult, backgroundJob)(this)
        }
      }

      "com.tordato.localpushes.ACTION_DISMISS_LOCAL_PUSH" -> {
        val pushCategory = intent.getStringExtra("local_push_category") ?: return
        val pushSchedule = intent.getStringExtra("local_push_schedule") ?: return
        val pushRawTitle = intent.getStringExtra("local_push_raw_title") ?: return

        // An analytics failure is caught and recorded in Crashlytics instead of being thrown out
        // of onReceive.
        runCatching {
          AppContext.instance.analyticsManager
              .track(LocalPushAction(pushCategory, pushSchedule, pushRawTitle, "DISMISSED"))
        }.onFailure {
          FirebaseCrashlytics.getInstance().recordException(it)
        }
      }
    }
  }

  companion object {
    @JvmStatic
    suspend fun shouldShowLocalPush(
        receiver: LocalPushNotificationReceiver,
        category: LocalPushCategory,
        usageTracker: UsageTracker
    ): Boolean {
      // This branches on the enum's position, not its name. Ordinal 3 needs at least one podcast
      // play, ordinal 4 needs seven days away, and every other ordinal falls to the zapping check.
      return when (category.ordinal) {
        3 -> {
          val podcastPlayCount = com.tordato.countryradios.utils.getLongPreference(
              usageTracker.context, R.string.pref_key_other_podcast_play_count, 0L)
          podcastPlayCount > 0L
        }

        4 -> {
          val lastLeftAppDate = com.tordato.countryradios.utils.getLongPreference(
              usageTracker.context, R.string.pref_key_other_last_left_app_at, 0L)
          // The stored value is treated as epoch seconds. With the 0 default the gap is the whole
          // epoch, so the check passes when no leave time was ever stored.
          val timeInSecondsSinceLastLeftApp = (System.currentTimeMillis() / 1000 - lastLeftAppDate)
          // Integer division drops the fraction, e.g. 600000 s / 86400 = 6 days, which fails the
          // >= 7 check.
          val daysSinceLastLeftApp = timeInSecondsSinceLastLeftApp / (60 * 60 * 24)
          daysSinceLastLeftApp >= 7L
        }

        else -> {
          // Show only if the zapping counter currently maps to this category
          val determinedCategory = withContext(Dispatchers.IO) {
            val zappingCounter = com.tordato.countryradios.utils.getLongPreference(
                usageTracker.context, R.string.pref_key_other_smartphone_zapping_counter, 0L)
            // For example, a counter of 0 maps to PLAY_RADIO_LESS_THAN_1, 3 maps to
            // ZAPPING_BETWEEN_0_AND_3, and 4 maps to ZAPPING_GREATER_THAN_3.
            when {
              zappingCounter < 1L -> LocalPushCategory.PLAY_RADIO_LESS_THAN_1
              zappingCounter <= 3L -> LocalPushCategory.ZAPPING_BETWEEN_0_AND_3
              else -> LocalPushCategory.ZAPPING_GREATER_THAN_3
            }
          }

          determinedCategory == category
        }
      }
    }
  }
}
