/*
 * Reports the most recent process exit that Android recorded for this app, using the
 * ActivityManager exit history that exists from API level R on. getLatestExitInfo gets the records
 * from fetchExitReasons, optionally filtered by reason, and picks the one with the latest
 * timestamp. It stores that pick in cachedState, so later calls return it whatever reasons they
 * pass. fetchExitReasons maps each platform record through ExitInfoMapper and turns failures into
 * an empty list.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

@RequiresApi(Build.VERSION_CODES.R)
internal class AppExitReporter(
    private val application: Application,
) : ExitReporter {
    private val logTag = Category("APP-EXIT-REPORTER")

    private var cachedState: ExitCacheState = ExitCacheState.NotCached

    /**
     * A plain nullable field could not tell "looked up and found nothing" apart from "not looked
     * up yet", so the two states are separate types.
     */
    private sealed class ExitCacheState {
        data object NotCached : ExitCacheState()

        data class Cached(val value: ExitInfo?) : ExitCacheState()
    }

    // The first lookup is cached, including a null result.
    override fun getLatestExitInfo(reasons: Set<ExitReason>?): ExitInfo? =
        when (val state = cachedState) {
            is ExitCacheState.Cached -> {
                XMediatorLogger.debug(logTag) { logCachedExit(state) }
                state.value
            }
            is ExitCacheState.NotCached -> {
                // If records at timestamps 100 and 250 come back, the one at 250 is chosen; the
                // result is null only when the fetch failed and returned an empty list.
                val latestExit =
                    fetchExitReasons(reasons).also {
                        XMediatorLogger.debug(logTag) { logFoundExits(it) }
                    }
                        .maxByOrNull { it.timestamp }

                cachedState = ExitCacheState.Cached(latestExit)
                XMediatorLogger.debug(logTag) { logSelectedExit(latestExit) }
                latestExit
            }
        }

    // Falls back to a single empty entry when nothing matches, and to an empty list on errors.
    private fun fetchExitReasons(reasons: Set<ExitReason>?): List<ExitInfo> {
        val am = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        try {
            val exits =
                mutableListOf<ExitInfo>().apply {
                    // Pid 0 and maxNum 0 ask for the records of every process of this package,
                    // with no limit on their count.
                    for (info in am.getHistoricalProcessExitReasons(application.packageName, 0, 0)) {
                        add(ExitInfoMapper.toExitInfo(info))
                    }
                }
            // A null or empty set means no filtering; in both branches the EMPTY entry with
            // timestamp 0 stands in when no record is left, so the caller still gets a non-null
            // result.
            if (reasons.isNullOrEmpty()) {
                return exits.ifEmpty { listOf(ExitInfo(ExitReason.EMPTY, 0L, null, ExitImportance.UNKNOWN, 0, null)) }
            }
            return exits.filter { it.reason in reasons }
                .ifEmpty { listOf(ExitInfo(ExitReason.EMPTY, 0L, null, ExitImportance.UNKNOWN, 0, null)) }
        } catch (se: SecurityException) {
            XMediatorLogger.warning(logTag) { logSecurityError(se) }
        } catch (e: Exception) {
            XMediatorLogger.warning(logTag) { logUnexpectedError(e) }
        }
        return emptyList()
    }

    private fun logCachedExit(state: ExitCacheState.Cached): String {
        return "Returning cached exit info: ${state.value}"
    }

    private fun logFoundExits(list: List<ExitInfo>): String {
        return "Found ${list.size} application exits"
    }

    private fun logSelectedExit(latestExit: ExitInfo?): String {
        return "Selected exit: $latestExit"
    }

    private fun logSecurityError(se: SecurityException): String {
        return "Unable to read historical process exit reasons: ${se.message} / ${se.localizedMessage}"
    }

    companion object {
        @JvmStatic
        fun logUnexpectedError(e: Exception): String {
            return "Unexpected error reading historical process exit reasons: $e"
        }
    }
}
