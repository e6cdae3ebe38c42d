/*
 * Keeps a waterfall's remaining adapter loaders running for a bounded extra window. startExtraTime
 * checks that the request has an extra-time duration and that loaders are still active, then
 * launches one coroutine in the shared scope that waits out the duration and drops whatever
 * loaders remain. While it waits, onAdapterLoaded and onLoadFailure remove each finished loader
 * from the shared WaterfallState, and a success is also passed through the request factory to the
 * result handler. When no active loader is left, the wait is cancelled early and the same cleanup
 * runs.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration

internal class ExtraTimeController(
    private val scope: CoroutineScope,
    private val request: LoadRequest2,
    private val loaders: WaterfallState,
    private val loader: WaterfallRequestFactory,
    private val resultHandler: LoadResultHandler
) {
    /**
     * The running wait coroutine, or null when none is running; repeated starts during a wait
     * reuse it instead of launching a second timer.
     */
    private var extraTimeJob: Job? = null

    /**
     * Returns false and launches nothing when the request has no duration or no loader is active;
     * otherwise returns true, also when a wait is already running.
     */
    fun startExtraTime(): Boolean {
        val extraTime = request.extraTime
        if (extraTime == null) {
            XMediatorLogger.debug(Category.extraTime) { nullExtraTimeMessage() }
            return false
        }
        if (loaders.hasActiveLoaders().not()) {
            XMediatorLogger.debug(Category.extraTime) { noLoadersMessage() }
            return false
        }

        XMediatorLogger.info(Category.extraTime) { startingMessage(extraTime) }

        if (extraTimeJob == null) {
            // Remaining loaders are dropped once the extra time has elapsed
            extraTimeJob = scope.launch {
                XMediatorLogger.debug(Category.extraTime) { waitingMessage(extraTime) }
                delay(extraTime)
                XMediatorLogger.debug(Category.extraTime) { timeoutFinishedMessage() }
                removeWaitingLoaders()
            }
        }
        return true
    }

    /**
     * Only logs and removes nothing, so the loader still counts as active until it loads, fails or
     * the window ends.
     */
    fun onSoftTimeout(loadFailure: LoadFailure) {
        XMediatorLogger.info(Category.extraTime) { softTimeoutMessage(loadFailure) }
    }

    fun onAdapterLoaded(loadResult: LoadSuccess) {
        val newCacheEntry = loadResult.success()

        XMediatorLogger.info(Category.extraTime) { networkLoadSuccessMessage(newCacheEntry) }

        // Wraps the single new entry in a LoadRequest so that loadLoader can resolve it into a
        // cache entry.
        val loadRequest = LoadRequest(listOf(newCacheEntry), newCacheEntry, loadResult.info, loadResult)

        // Launched so that this callback returns at once; the loader is removed right after the
        // launch, without waiting for loadLoader.
        scope.launch { loadLoader(loadRequest = loadRequest) }
        removeLoader(loadResult.info, isSoftTimeout = false)
    }

    fun onLoadFailure(loadFailure: LoadFailure) {
        XMediatorLogger.info(Category.extraTime) { networkLoadFailureMessage(loadFailure) }

        val error = loadFailure.error
        // Counts as a soft timeout only for Timeout or InitTimeout errors while the toggle is on;
        // with the toggle off, a Timeout is handled like any other failure.
        val isSoftTimeout = when {
            (error is AdapterLoadError.Timeout || error is AdapterLoadError.InitTimeout) &&
                    XMediatorToggles.isDestroyAdapterLeakFixEnabled -> true

            else -> false
        }

        removeLoader(loadFailure.info, isSoftTimeout)
    }

    /**
     * Both branches remove by instance id, and only the soft-timeout branch also cancels the job;
     * if this was the last active loader, the window ends early.
     */
    private fun removeLoader(info: WaterfallInstanceResolutionInfo, isSoftTimeout: Boolean) {
        if (isSoftTimeout) {
            loaders.removeAndCancelJob(info.adapterConfiguration.instanceId)
        } else {
            loaders.removeJob(info.adapterConfiguration.instanceId)
        }

        if (loaders.hasActiveLoaders().not()) {
            XMediatorLogger.debug(Category.extraTime) { noLoadersLeftMessage() }
            removeWaitingLoaders()
        }
    }

    /**
     * Shared cleanup for the elapsed timer and for running out of loaders; resetting to null lets
     * a later startExtraTime launch a fresh wait.
     */
    private fun removeWaitingLoaders() {
        extraTimeJob?.cancel()
        extraTimeJob = null
        loaders.removeAndJoinLoadersJob()
    }

    /**
     * Passes the request's identifying fields plus the attempts and the loaded instance's adapter
     * configuration to the factory.
     */
    private suspend fun loadLoader(loadRequest: LoadRequest) {
        val nextLoadable = loadRequest.nextLoadable() ?: return
        val loadResult = loader.createWaterfallRequest(
            request.name,
            request.adType,
            request.placementId,
            request.customProperties,
            loadRequest.attempts,
            loadRequest.info?.adapterConfiguration
        )

        // Returns silently when the factory result cannot become a cache entry; otherwise hands
        // the entry to the result handler.
        resultHandler.handle(nextLoadable.toCacheEntry(loadResult) ?: return)
    }

    /**
     * Log text for each extra-time step, passed to the logger inside lambdas.
     */
    private companion object {
        fun nullExtraTimeMessage(): String =
            "Extra time is null, won't start extra time"

        fun noLoadersMessage(): String =
            "Extra time: no loaders, won't start extra time"

        fun startingMessage(extraTime: Duration): String =
            "Starting extra time: $extraTime"

        fun waitingMessage(extraTime: Duration): String =
            "Extra time: waiting for $extraTime"

        fun timeoutFinishedMessage(): String =
            "Extra time: finished for timeout"

        fun noLoadersLeftMessage(): String =
            "Extra time: no loaders left, finishing"

        fun networkLoadSuccessMessage(newCacheEntry: ReportingClient.AdBidInfo): String =
            "Extra time: networkLoadSuccess for " +
                    "iid:${newCacheEntry.config.instanceId} name:${newCacheEntry.config.instanceId} " +
                    "with ecpm: ${newCacheEntry.ecpm}"

        fun networkLoadFailureMessage(loadFailure: LoadFailure): String =
            "Extra time: networkLoadFailure for " +
                    "iid:${loadFailure.info.adapterConfiguration.instanceId} " +
                    "name:${loadFailure.info.adapterConfiguration.name}"

        fun softTimeoutMessage(loadFailure: LoadFailure): String =
            "Extra time: soft timeout for iid:${loadFailure.info.adapterConfiguration.instanceId} " +
                    "name:${loadFailure.info.adapterConfiguration.name}, keeping loader until the window ends"
    }
}
