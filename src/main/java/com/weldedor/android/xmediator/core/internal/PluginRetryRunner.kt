/*
 * Retries initializing one plugin through PluginInitializer until a call succeeds or the retry
 * budget is used up. Each pass waits, calls initPlugin, and on success calls onPluginLoaded and
 * returns; on failure it logs and loops. Only a non-negative count can reach the final warning and
 * onLoadFailed, because a negative count keeps looping until success.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.domain.plugin.PluginType
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.delay

/**
 * Runs plugin retry attempts with exponential backoff, each wait capped at 30s.
 *
 * A negative retry count retries without limit; otherwise at most 10 retries are made.
 */
internal class PluginRetryRunner(
    private val retries: Int,
    private val plugin: PluginInitializer,
    private val request: InitializationRequest?,
    private val context: Context,
    private val pluginInfo: PluginConfig2,
    private val timeoutMs: Long,
    private val pluginTypes: Set<PluginType>
) {
    suspend fun run() {
        // retryCount is read for the backoff before it is incremented, so the first wait uses 0.
        var retryCount = 0
        val isInfinite = retries < 0
        // With a negative count the loop condition never reads effectiveRetries; with zero the
        // loop body never runs and the plugin fails at once without any attempt.
        val effectiveRetries = if (isInfinite) 10 else retries.coerceAtMost(10)
        while (isInfinite || retryCount < effectiveRetries) {
            // The waits go 1s, 2s, 4s, 8s and 16s, then 32s is cut to 30s from the sixth pass on;
            // the shift amount is clamped at 30, so unlimited retries cannot push it past the
            // width of a Long.
            val backoffMs = getBackoffMs(retryCount)
            retryCount++
            val maxDisplay = if (isInfinite) " (unlimited, capped at 10)"
                else "/$retries"
            XMediatorLogger.debug(InitLogCategory.tag) {
                retryLogMessage(retryCount, maxDisplay, backoffMs, pluginInfo)
            }
            // The delay comes before every attempt, including the first, so initialization starts
            // only after at least 1s.
            delay(backoffMs)
            val result = plugin.initPlugin(
                request = request,
                context = context,
                pluginInfo = pluginInfo.params,
                timeoutMillis = timeoutMs,
                pluginTypes = pluginTypes
            )
            // Failure here means a failed Result; an exception thrown by initPlugin itself is not
            // caught and ends run.
            if (result.isSuccess) {
                plugin.onPluginLoaded(request)
                return
            }
            XMediatorLogger.info(InitLogCategory.tag) {
                retryFailedMessage(retryCount, pluginInfo, result)
            }
        }
        // Reports effectiveRetries, so a count above 10 is logged as 10.
        XMediatorLogger.warning(InitLogCategory.tag) { initFailedMessage(effectiveRetries, pluginInfo) }
        plugin.onLoadFailed()
    }

    // Exponential backoff: attempt N waits 2^N seconds, capped at 30s
    private fun getBackoffMs(retryCount: Int): Long =
        minOf((1L shl minOf(retryCount, 30)) * 1000L, 30000L)

    private companion object {
        fun initFailedMessage(retries: Int, pluginInfo: PluginConfig2) =
            "Plugin initialization failed after $retries retries: ${pluginInfo.name}"

        fun retryLogMessage(
            retryCount: Int,
            maxDisplay: String,
            delayMs: Long,
            pluginInfo: PluginConfig2
        ) = "Plugin retry #$retryCount$maxDisplay in ${delayMs}ms: ${pluginInfo.name}"

        // When the failed Result has no exception message, the text shows "(null)".
        fun retryFailedMessage(
            retryCount: Int,
            pluginInfo: PluginConfig2,
            result: Result<PluginResult2>
        ) = "Plugin retry #$retryCount failed: ${pluginInfo.name} (${result.exceptionOrNull()?.message})"
    }
}
