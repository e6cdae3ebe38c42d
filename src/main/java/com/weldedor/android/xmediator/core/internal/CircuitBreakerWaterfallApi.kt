/*
 * Wraps another ConfigApi2 as a circuit breaker, forwarding waterfall and phase requests while
 * counting failed responses whose codes appear in config.errorCodes. Once the count passes
 * errorCountThreshold, or any failure arrives while HalfOpen, the circuit opens. While open,
 * waterfalls are served from WaterfallCache or the CDN loader, and phases get an error response. A
 * CircuitTimer moves Open to HalfOpen after openCircuitTime, and any successful request returns it
 * to Closed with the count cleared.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.short
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

internal class CircuitBreakerWaterfallApi
    constructor(
        private val waterfallApi: ConfigApi2,
        private val cache: WaterfallCache,
        dispatchers: CoroutineContextProvider,
        private val config: CircuitBreakerConfig,
        adRequestMapper: AdRequestMapper,
        private val cdnSource: CdnConfigLoader,
    ) : ConfigApi2 {
        init {
            XMediatorLogger.info(Category.circuitBreaker) {
                "Circuit breaker initialized with errorCountThreshold: ${config.errorCountThreshold}, errorCodes: ${config.errorCodes}, openCircuitTime: ${config.openCircuitTime}"
            }
        }

        // Starts Closed; an AtomicReference because the timer callback on the io dispatcher and
        // request coroutines both read and write it.
        private val state = AtomicReference(CircuitState.Closed)
        // The timer runs in its own scope built from dispatchers.io, so scheduling the HalfOpen
        // transition does not depend on any caller's coroutine.
        private val timer =
            CircuitTimer(
                CoroutineScope(SupervisorJob() + dispatchers.io).coroutineContext,
                "Circuit breaker timer",
                UUID.randomUUID().short(),
            )
        // Increments and resets happen inside synchronized(this); threshold checks read it without
        // the lock, relying on @Volatile for visibility.
        @Volatile private var errorCount = 0

        // Time source fixed at zero, used only for the placeholder NetworkSource passed when
        // mapping a fetched body.
        private class ZeroDelay : TimeProvider2 { override fun now(): Long = 0L }

        // Only the Open branch uses s1, as the CDN key; Closed and HalfOpen ignore s and s1 and
        // derive keys from v.
        override suspend fun fetchWaterfall(
            v: ConfigLocator,
            s: String,
            s1: String,
        ): Response<Waterfall> =
            when (state.get()) {
                // While the circuit is open the waterfall is served from cache, or from the CDN as a fallback
                CircuitState.Open -> fetchFromCache(v.key(), s1)
                CircuitState.HalfOpen, CircuitState.Closed -> requestWaterfall(v)
                else -> {
                    XMediatorLogger.error(Category.circuitBreaker) { "Invalid circuit state" }
                    Response.error(
                        998,
                        "Invalid circuit breaker state".toResponseBody(),
                    )
                }
            }

        override suspend fun fetchPhase(
            s: ConfigRequest,
            s1: String,
            s2: String,
        ): Response<Waterfall> =
            when (state.get()) {
                // Phases have no cached fallback, so while Open they fail with 990 without calling
                // the API or touching the error count.
                CircuitState.Open ->
                    Response.error(
                        990,
                        "Not implemented".toResponseBody(),
                    )
                CircuitState.HalfOpen, CircuitState.Closed -> requestPhase(s)
                else -> {
                    XMediatorLogger.error(Category.circuitBreaker) { "Invalid circuit state" }
                    Response.error(
                        998,
                        "Invalid circuit breaker state".toResponseBody(),
                    )
                }
            }

        // The response is always returned as received; this method only updates the breaker state
        // and the cache as side effects.
        private suspend fun requestWaterfall(config: ConfigLocator): Response<Waterfall> {
            XMediatorLogger.info(Category.circuitBreaker) { "Retrieving waterfall from api" }
            val response = executeGuarded { waterfallApi.fetchWaterfall(config, config.key(), config.cdnKey()) }

            if (!response.isSuccessful) {
                recordErrorCode(response.code())

                // The comparison is strict: with threshold 3, the fourth counted error opens the
                // circuit. In HalfOpen, any failed response reopens it, even if its code is not
                // counted.
                if (errorCount > this.config.errorCountThreshold || state.get() == CircuitState.HalfOpen) {
                    openCircuit()
                }

                return response
            }

            try {
                // A successful response with a null body throws here and is handled as a failure
                // in the catch below.
                val body = response.body()!!
                // Mapping the body acts as a check: if it throws, the waterfall is neither cached
                // nor allowed to close the circuit.
                AdRequestMapper.buildRequest(body, NetworkSource("", 0, ZeroDelay(), null))
                if (response.body() != null) {
                    cache.save(config.key(), body)
                }
                resetCircuit()
            } catch (e: Exception) {
                XMediatorLogger.error(Category.circuitBreaker) { "An error occurred while saving waterfall in cache" }
                XMediatorLogger.debug(Category.circuitBreaker) { exceptionMessage(e) }

                // The synthetic code 980 only increases the count if config.errorCodes lists it.
                recordErrorCode(980)
                if (errorCount > this.config.errorCountThreshold || state.get() == CircuitState.HalfOpen) {
                    openCircuit()
                }
            }
            return response
        }

        private suspend fun requestPhase(request: ConfigRequest): Response<Waterfall> {
            XMediatorLogger.info(Category.circuitBreaker) { "Retrieving phase ${request.phase().id()} waterfall from api" }
            val response = executeGuarded { waterfallApi.fetchPhase(request, request.key(), request.cdnKey()) }

            if (response.isSuccessful) {
                resetCircuit()
            } else {
                recordErrorCode(response.code())

                if (errorCount > config.errorCountThreshold || state.get() == CircuitState.HalfOpen) {
                    openCircuit()
                }
            }

            return response
        }

        // Turns unknown-host and socket-timeout exceptions into 996 and 997 responses so they can
        // be counted like HTTP errors; any other throwable propagates and leaves the state
        // unchanged.
        private suspend fun executeGuarded(call: suspend () -> Response<Waterfall>): Response<Waterfall> =
            try {
                call()
            } catch (e: Throwable) {
                when (e) {
                    is UnknownHostException -> {
                        XMediatorLogger.debug(Category.circuitBreaker) { "Handle Unknown host exception" }
                        Response.error(996, "Unknown host catched".toResponseBody())
                    }
                    is SocketTimeoutException -> {
                        XMediatorLogger.debug(Category.circuitBreaker) { "Handle Socket timeout exception" }
                        Response.error(997, "Socket timeout catched".toResponseBody())
                    }
                    else -> throw e
                }
            }

        // Clears the count before setting Closed, so requests that see Closed start from zero.
        private fun resetCircuit() {
            XMediatorLogger.debug(Category.circuitBreaker) { "Circuit Breaker state: Closed" }
            synchronized(this) { errorCount = 0 }
            state.set(CircuitState.Closed)
        }

        private fun enterHalfOpen() {
            XMediatorLogger.debug(Category.circuitBreaker) { "Circuit Breaker state: HalfOpen" }
            state.set(CircuitState.HalfOpen)
        }

        // Each call schedules a new transition to HalfOpen after openCircuitTime; requests
        // arriving while Open go to the cache path instead of the API.
        private fun openCircuit() {
            XMediatorLogger.debug(Category.circuitBreaker) { "Circuit Breaker state: Open" }
            state.set(CircuitState.Open)
            timer.schedule(config.openCircuitTime, this::enterHalfOpen)
        }

        // Tries the cache first, then the CDN only when the toggle is enabled. A miss in both, or
        // a disabled toggle, yields 999.
        private suspend fun fetchFromCache(
            key: String,
            cdnKey: String,
        ): Response<Waterfall> {
            XMediatorLogger.info(Category.circuitBreaker) { "Retrieving waterfall from cache" }
            val cached = cache.load(key)
            if (cached != null) {
                return Response.success(cached)
            }
            if (!XMediatorToggles.isCdnFallbackEnabled) {
                return Response.error(999, "Cache not found".toResponseBody())
            }
            XMediatorLogger.info(Category.circuitBreaker) { "Cache miss, attempting CDN fallback" }
            val fallback = cdnSource.loadConfig(cdnKey)
            if (fallback != null) {
                return Response.success(fallback)
            }
            return Response.error(999, "Cache not found".toResponseBody())
        }

        // Codes outside config.errorCodes are ignored. The increment happens under the lock so
        // concurrent failures each add exactly one, and the logged value is that call's result.
        private fun recordErrorCode(errorCode: Int) {
            if (config.errorCodes.contains(errorCode)) {
                val count = synchronized(this) { ++errorCount }
                XMediatorLogger.info(Category.circuitBreaker) {
                    "currentErrorCount: $count - error code received: $errorCode"
                }
            }
        }

        private enum class CircuitState {
            Open,
            HalfOpen,
            Closed,
        }

        companion object {
            /**
             * Formats an exception for the debug log written when caching a waterfall fails.
             */
            @JvmStatic
            fun exceptionMessage(e: Exception) = "exception: $e"
        }
    }
