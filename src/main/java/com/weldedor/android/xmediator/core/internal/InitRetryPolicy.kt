/*
 * Runs an initialization request under the "xmediator/init" request handler with a fixed number of
 * attempts. One InitSession, built from the current configuration, is reused by every attempt.
 * When both network-aware toggles are on, each attempt first waits for connectivity. Every failure
 * except the last is logged and followed by a fixed delay, and the last attempt's exception is not
 * caught here.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.ApiRequest
import com.drabenex.xmediator.core.utils.handleRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.delay
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class InitRetryPolicy(
    private val settings: InitConfig,
    private val storage: PlacementFilter,
    private val connectivity: ConnectivityMonitor,
    private val networkState: HealthCheckSourceState?,
    private val delayer: ConnectivityObserver?,
) : InitPolicy {
    /**
     * Upper bound on one connectivity wait, also printed in seconds by the gating debug message.
     */
    private val GATING_TIMEOUT = 15.seconds

    override suspend fun initialize(request: InitRequest) = handleRequest("xmediator/init") {
        val configuration = settings.configuration
        // Built once outside the retry block, so every attempt calls initialize on the same
        // session.
        val sessionId = InitSession(
            connectivity = connectivity,
            storage = storage,
            configuration = configuration,
            networkState = networkState,
        )
        retryInit(
            attempts = MAX_INIT_RETRIES,
            retryDelay = INIT_RETRY_DELAY,
        ) {
            awaitConnectivityGate()
            sessionId.initialize(request)
        }
    }

    /**
     * Skips the wait unless both toggles are true; with a null delayer it only logs.
     */
    private suspend fun awaitConnectivityGate() {
        if (XMediatorToggles.isNetworkAwareRetryEnabled && XMediatorToggles.isNetworkAwareInitGatingEnabled) {
            XMediatorLogger.debug(InitLogCategory.tag) { connectivityGatingMessage(this) }
            delayer?.awaitConnectivity(GATING_TIMEOUT)
        }
    }

    private suspend fun <T> retryInit(
        attempts: Int,
        retryDelay: Duration,
        block: suspend () -> T,
    ): T {
        // Runs attempts minus one guarded tries and returns at the first success; for example, 3
        // attempts gives up to two caught failures and then one unguarded final call. With 1
        // attempt or fewer, only the final call runs.
        repeat(attempts - 1) { attempt ->
            try {
                return block()
            } catch (e: Exception) {
                // attempt counts from zero, so the message shows attempt + 1 of attempts.
                XMediatorLogger.error(Category.ApiRequest) { initFailureMessage(attempt, attempts, e) }
                delay(retryDelay)
            }
        }
        XMediatorLogger.warning(Category.ApiRequest) { retryMessage() }
        return block() // last attempt
    }

    companion object {
        private fun togglesSummary() = "Toggles: ${XMediatorToggles.all}"
        private fun retryMessage() = "Retrying initialization after error."
        private fun connectivityGatingMessage(policy: InitRetryPolicy) = "Init connectivity gating enabled. Waiting up to ${policy.GATING_TIMEOUT.toLong(DurationUnit.SECONDS)}s."

        private fun logGatingDisabled() {
            XMediatorLogger.debug(InitLogCategory.tag) { togglesSummary() }
        }

        private fun initFailureMessage(attempt: Int, attempts: Int, e: Exception) =
            "Initialization request failed (attempt ${attempt + 1}/$attempts): ${e::class.java.simpleName} - ${e.message}\n${e.stackTraceToString()}"
    }
}
