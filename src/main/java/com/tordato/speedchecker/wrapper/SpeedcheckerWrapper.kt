/*
 * Turns the Speedchecker SDK on or off from a manufacturer block list, a Remote Config value and
 * an evaluation task. A start re-enables the SDK's manifest components, calls
 * SpeedcheckerSDK.init, adds one to a monthly start counter in shared preferences and may schedule
 * an automatic stop. A stop, whether commanded or timed, disables those components and cancels
 * WorkManager work by tag. The running flag and the pending stop job live in the shared state
 * field, which is replaced with copies rather than changed in place.
 */
package com.tordato.speedchecker.wrapper

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.speedchecker.android.sdk.SpeedcheckerSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import org.json.JSONObject
import timber.log.Timber

object SpeedcheckerWrapper {

    /**
     * Holds the pending auto-stop job so a later start or stop can cancel it before acting.
     */
    var state = WrapperState(
        isSdkRunning = false,
        stopSessionJob = null
    )

    // -------------------------------------------------------------------------
    // Triggers
    // -------------------------------------------------------------------------

    suspend fun handleCheck(context: Context) {
        // A blocked device is shut down without reading Remote Config at all.
        val isBlocked = isBlockedManufacturer()
        if (isBlocked) {
            disableComponents(context)
            return
        }

        val rConfig = withContext(Dispatchers.IO) { loadRemoteConfig() }
        // This check can only disable; it never starts the SDK.
        if (!rConfig.sdkEnabled) {
            // If config disables SDK entirely, ensure components are disabled
            disableComponents(context)
        }
    }

    suspend fun applyState(activity: AppCompatActivity, triggerSource: Int, triggerTimestamp: Long) {

        // The task object is passed as the withContext block, so it runs on the IO dispatcher and
        // its returned command picks the branch below.
        val evaluation = withContext(Dispatchers.IO, SdkEvaluationTask(activity, triggerSource, triggerTimestamp, null))

        when (val command = evaluation.command) {
            is LifecycleWaiter -> {
                Timber.d("🚦 SDK State Transition: Measurement Stopped")
                state = state.copy(isSdkRunning = false)
                // Cancelling the pending auto-stop keeps it from firing later and overwriting a
                // newer state.
                state.stopSessionJob?.cancel()
                state = state.copy(stopSessionJob = null)

                disableComponents(activity)
            }

            is AutoPlayResult -> {
                Timber.d("🚦 SDK State Transition: Measurement Started")
                state = state.copy(isSdkRunning = true)

                // Re-enable components that are disabled
                val receivers = listOf(
                    "com.speedchecker.android.sdk.Services.PassiveMeasurementsService",
                    "com.speedchecker.android.sdk.BroadcastReceivers.GeofenceBroadcastReceiver",
                    "com.speedchecker.android.sdk.Workers.AlarmReceiver",
                    "com.speedchecker.android.sdk.BroadcastReceivers.BootReceiver",
                    "com.speedchecker.android.sdk.BroadcastReceivers.UpdateReceiver"
                )

                for (receiver in receivers) {
                    try {
                        val component = ComponentName(activity, receiver)
                        // Only components that are explicitly disabled are reset to their manifest
                        // default; DONT_KILL_APP keeps the process running, and a failure on one
                        // name does not stop the rest.
                        if (activity.packageManager.getComponentEnabledSetting(component) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                            activity.packageManager.setComponentEnabledSetting(
                                component,
                                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                                PackageManager.DONT_KILL_APP
                            )
                        }
                    } catch (e: Throwable) {}
                }

                // Runs after the components are enabled again, so the SDK starts with its services
                // and receivers available.
                SpeedcheckerSDK.init(activity)

                // Count this start in the monthly counter.
                val appCtx = activity.applicationContext
                // loadMonthlyCounter has already reset the count if the month changed, so this
                // write stores one more than the current month's count; a saved count of 3 becomes
                // 4, and a count from last month becomes 1.
                val c = loadMonthlyCounter(appCtx)
                appCtx.getSharedPreferences("speedchecker_wrapper_prefs", android.content.Context.MODE_PRIVATE).edit()
                    .putInt("month_id", c.monthId)
                    .putInt("monthly_starts_count", c.startsCount + 1)
                    .apply()

                // Replace any previous stop job and schedule a new one
                val minutes = command.sessionMinutes
                // Any earlier stop job is cancelled first, so at most one automatic stop is
                // pending at a time.
                state.stopSessionJob?.cancel()
                state = state.copy(stopSessionJob = null)
                // With zero or negative minutes no stop is scheduled, and the session lasts until
                // a stop command arrives.
                if (minutes > 0) {
                    // Main.immediate runs the block at once when the caller is already on the main
                    // thread.
                    // When the session's minutes are over, measurement stops as on a stop command.
                    val newJob = CoroutineScope(Dispatchers.Main.immediate).launch {
                        // The wait is in milliseconds, so 15 minutes waits 900000 ms.
                        delay(minutes * 60_000L)
                        // The job clears its own reference when it runs, then disables the same
                        // components as a stop command.
                        state = state.copy(isSdkRunning = false, stopSessionJob = null)
                        disableComponents(appCtx)
                    }
                    state = state.copy(stopSessionJob = newJob)
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    fun disableComponents(context: Context) {
        // Must list the same component names as the start branch of applyState, or a component
        // disabled here would never be enabled again.
        val receivers = listOf(
            "com.speedchecker.android.sdk.Services.PassiveMeasurementsService",
            "com.speedchecker.android.sdk.BroadcastReceivers.GeofenceBroadcastReceiver",
            "com.speedchecker.android.sdk.Workers.AlarmReceiver",
            "com.speedchecker.android.sdk.BroadcastReceivers.BootReceiver",
            "com.speedchecker.android.sdk.BroadcastReceivers.UpdateReceiver"
        )

        for (receiver in receivers) {
            try {
                val component = ComponentName(context, receiver)
                // Every component is disabled whatever its current setting, and failures are
                // ignored one by one.
                context.packageManager.setComponentEnabledSetting(
                    component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
                )
            } catch (_: Throwable) {}
        }

        try {
            val workManager = WorkManager.getInstance(context)
            // Cancels all queued and running work under each worker tag; any exception from
            // WorkManager is swallowed.
            for (tag in SpeedcheckerConstants.workerTags) {
                workManager.cancelAllWorkByTag(tag)
            }
        } catch (_: Throwable) {}
    }

    fun isBlockedManufacturer(): Boolean {
        for (item in SpeedcheckerConstants.blockedManufacturers) {
            // The list entry is searched for the device manufacturer, not the other way round,
            // ignoring case; an entry that contains the manufacturer name matches.
            if (item.contains(Build.MANUFACTURER, ignoreCase = true)) return true
        }
        return false
    }

    fun loadRemoteConfig(): SdkRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val allKeys = remoteConfig.getAll()
        val value = remoteConfig.getValue("INIT_SPEEDCHECKER_SDK_2")

        // Only a key that exists and whose value came from the remote source is read; anything
        // else falls through to the all-off defaults.
        if (allKeys.containsKey("INIT_SPEEDCHECKER_SDK_2") && value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            val raw = value.asString()
            // A value that is not a JSON object, such as the plain text true, fails to parse and
            // gives null.
            val json = runCatching { JSONObject(raw) }.getOrNull()

            return if (json != null) {
                // Fields absent from the JSON take the defaults given here: sdkEnabled false,
                // minSessionCountToStart 2, and 0 for the other limits.
                SdkRemoteConfig(
                    sdkEnabled = json.optBoolean("sdkEnabled", false),
                    startWifiOnly = json.optBoolean("startWifiOnly", false),
                    minSessionCountToStart = json.optInt("minSessionCountToStart", 2),
                    maxStartsPerMonth = json.optInt("maxStartsPerMonth", 0),
                    maxMinutesPerSession = json.optInt("maxMinutesPerSession", 0),
                    maxZappingsPerMonth = json.optInt("maxZappingsPerMonth", 0)
                )
            } else {
                // A value that is not JSON is read as a plain boolean for sdkEnabled, so true
                // turns the SDK on with default limits.
                SdkRemoteConfig(
                    sdkEnabled = value.asBoolean(),
                    startWifiOnly = false,
                    minSessionCountToStart = 2,
                    maxStartsPerMonth = 0,
                    maxMinutesPerSession = 0,
                    maxZappingsPerMonth = 0
                )
            }
        }
        return SdkRemoteConfig(
            sdkEnabled = false,
            startWifiOnly = false,
            minSessionCountToStart = 2,
            maxStartsPerMonth = 0,
            maxMinutesPerSession = 0,
            maxZappingsPerMonth = 0
        )
    }

    // -------------------------------------------------------------------------
    // Counters
    // -------------------------------------------------------------------------

    fun loadMonthlyCounter(context: Context): SingletonProvider {
        val prefs = context.getSharedPreferences("speedchecker_wrapper_prefs", Context.MODE_PRIVATE)
        val calendar = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the plus one; March 2025 gives 2025 * 100 + 3 =
        // 202503.
        val currentMonthId = calendar.get(Calendar.YEAR) * 100 + (calendar.get(Calendar.MONTH) + 1)
        // The stored default of 0 never equals a real month id, so the first call always resets
        // and persists the counter.
        val savedMonthId = prefs.getInt("month_id", 0)
        val savedCount = prefs.getInt("monthly_starts_count", 0)
        return if (savedMonthId == currentMonthId) {
            SingletonProvider(currentMonthId, savedCount)
        } else {
            // When the month changes, the counter resets to 0 and the new month id is saved at
            // once.
            prefs.edit()
                .putInt("month_id", currentMonthId)
                .putInt("monthly_starts_count", 0)
                .apply()
            SingletonProvider(currentMonthId, 0)
        }
    }
}
