/*
 * Reports this app's native crashes from the system's record of past process exits, which exists
 * only from Android R onward. collectNewCrashes reads those records and drops any whose timestamp
 * in seconds is already in the reported set kept in crashStore. It turns the rest into CrashReport
 * objects stamped with the current session id. Until markReported is called for a report, the same
 * crash is returned again on every collection.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class NativeCrashReporter(
    private val application: Application,
    private val crashStore: DataStoreWrapper,
    private val sessionInfoProvider: SessionInfoProvider
) : CrashReporter {

    companion object {
        private fun unsupportedVersionMessage() = "Native crashes tracking not available for this Android version."
        private fun newCrashesMessage(crashes: List<CrashReport>) = "Returning ${crashes.size} native crashes"
        private fun securityErrorMessage(e: SecurityException) = "Unable to read historical process exit reasons: " + e.message + " / " + e.localizedMessage
        private fun genericErrorMessage(e: Exception) = "Unexpected error reading historical process exit reasons: $e"
        private fun setReportedMessage(crash: CrashReport) = "setReported: $crash"
    }

    /**
     * Holds timestamps in whole seconds as strings, e.g. an exit at 1_700_000_123_456 ms is stored
     * as "1700000123".
     */
    private val reportedKeysKey = stringSetPreferencesKey("reported_native_crashes")
    private val logTag = Category("NATIVE-REPORTER")
    override suspend fun collectNewCrashes(): List<CrashReport> {

        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            XMediatorLogger.debug(logTag) { unsupportedVersionMessage() }
            emptyList()
        } else {
            val exitReasons = getHistoricalExitReasons()
            val reportedKeys = loadReportedKeys()
            // Reported crashes are keyed by their timestamp in seconds
            exitReasons.filterNot { exitInfo ->
                exitInfo.timestamp.div(1_000).toString() in reportedKeys
            }.map { exitInfo ->
                CrashReport(
                    sessionInfoProvider.sessionId(),
                    "crash",
                    exitInfo.timestamp.div(1_000),
                    "native",
                    exitInfo.description,
                    0,
                    null,
                    emptySet(),
                    CrashReportDefaults.defaultItems
                )
            }.also { output ->
                XMediatorLogger.debug(logTag) { newCrashesMessage(output) }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getHistoricalExitReasons(): List<ApplicationExitInfo> {
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return try {
            // In this platform call, pid 0 and maxNum 0 mean no pid filter and no limit, so every
            // retained exit record for this package is returned before only native crashes are
            // kept.
            activityManager.getHistoricalProcessExitReasons(application.packageName, 0, 0).filter { exitInfo ->
                exitInfo.reason == ApplicationExitInfo.REASON_CRASH_NATIVE
            }
        } catch (e: SecurityException) {
            // SecurityException is a subclass of Exception, so its branch must stay first to get
            // its own message; either failure yields no crashes instead of throwing.
            XMediatorLogger.warning(logTag) { securityErrorMessage(e) }
            emptyList()
        } catch (e: Exception) {
            XMediatorLogger.warning(logTag) { genericErrorMessage(e) }
            emptyList()
        }
    }

    /**
     * first() takes only the current snapshot; a missing key yields null, which falls back to the
     * empty set.
     */
    private suspend fun loadReportedKeys(): Set<String> = crashStore.dataFlow.map { preferences ->
        preferences[reportedKeysKey]
    }.first() ?: emptySet()

    override suspend fun markReported(crash: CrashReport) {
        XMediatorLogger.debug(logTag) { setReportedMessage(crash) }
        crashStore.edit { preferences ->
            val currentSet = preferences[reportedKeysKey] ?: emptySet()
            val crashKey = crash.timestampSeconds.toString()
            // Adding to a set makes repeat calls for the same crash harmless.
            preferences[reportedKeysKey] = currentSet + crashKey
        }
    }
}
