package io.cloudx.sdk.internal.httpclient

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

import io.cloudx.sdk.CloudXLogger
import io.cloudx.sdk.internal.CXLogger

import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

/**
 * [Dns] implementation that retries through an ordered list of [ResolverRung]s
 * when a resolver fails on a host.
 *
 * Behaviour:
 * - Rungs are tried in the order passed to the constructor.
 * - The first rung that returns a non-null, non-empty result wins; the
 *   method returns immediately (no further rungs are consulted on the
 *   success path). A log line is emitted only when a later rung succeeds
 *   after earlier rungs failed.
 * - Empty result lists are treated as a miss and the next rung is tried.
 * - If every rung misses and the first rung failed with an
 *   [UnknownHostException], that exception is rethrown as is.
 * - Otherwise an [UnknownHostException] is thrown whose `cause` is the
 *   first rung's failure, or else the first failure of a later rung.
 * - If [rungs] is empty, the constructor throws [IllegalArgumentException].
 *   Call sites should always supply at least the system rung.
 */
class CloudXResilientDns(
    private val rungs: List<ResolverRung>,
) : Dns {

    init {
        require(rungs.isNotEmpty()) { "CloudXResilientDns needs at least one resolver rung" }
    }

    private val logger: CloudXLogger = CXLogger.forComponent("CloudXResilientDns")

    override fun lookup(
        hostname: String,
    ): List<InetAddress> {
        var firstFailure: Throwable? = null
        var fallbackFailure: Throwable? = null
        var triedCount = 0
        for (rung in rungs) {
            triedCount++
            val result = resolveCatching { rung.resolver.resolve(hostname) }
            result.getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    if (triedCount > 1) {
                        logger.i(
                            "Resolved $hostname via '${rung.name}' after ${triedCount - 1} failed rung(s)"
                        )
                    }
                    return it
                }
            // An empty success has no exception, so it is not recorded. If every rung is empty,
            // the message reports "no addresses".
            val failure = result.exceptionOrNull()
            if (failure != null) {
                // The first rung's failure takes priority over any later one, so it is kept apart.
                if (triedCount == 1) {
                    firstFailure = failure
                } else if (fallbackFailure == null) {
                    fallbackFailure = failure
                }
            }
        }
        // Rethrown unchanged, so callers see the first rung's own message.
        if (firstFailure is UnknownHostException) throw firstFailure
        val cause = firstFailure ?: fallbackFailure
        // For example, if system throws a SecurityException, activeNetwork returns empty and
        // cacheBypass times out, the thrown exception has the SecurityException as its cause.
        throw UnknownHostException(
            "CloudXResilientDns could not resolve $hostname" +
                (cause?.let { ": $it" } ?: " (resolvers returned no addresses)"),
        ).apply { cause?.let { initCause(it) } }
    }

    companion object {

        /** System `Dns.SYSTEM` wrapped as a [HostResolver]. */
        fun systemResolver(): HostResolver = HostResolver { Dns.SYSTEM.lookup(it) }

        /**
         * Application-context-bound resolver that looks hosts up on the
         * *active* network reported by [ConnectivityManager].
         */
        fun activeNetworkResolver(appContext: Context): HostResolver =
            HostResolver { hostname ->
                val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as? ConnectivityManager
                val activeNetwork: Network? = connectivityManager?.activeNetwork
                // activeNetwork is null when nothing is connected or the service is unavailable.
                if (activeNetwork != null) {
                    activeNetwork.getAllByName(hostname).toList()
                } else {
                    throw UnknownHostException("No active network to resolve $hostname")
                }
            }

        /** Default factory used at [CloudXHttpClient] call sites. */
        fun forContext(context: Context): CloudXResilientDns {
            val applicationContext = context.applicationContext
            return CloudXResilientDns(
                rungs = buildList {
                    // The system rung must stay first, because its UnknownHostException is the one
                    // rethrown.
                    add(ResolverRung("system", systemResolver()))
                    add(
                        ResolverRung(
                            "activeNetwork",
                            activeNetworkResolver(applicationContext),
                        )
                    )
                    // DnsResolver exists only from Android Q, so this rung is skipped on older
                    // devices.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The 2 s timeout bounds this last rung well inside the client's 30 s call
                        // timeout.
                        add(
                            ResolverRung(
                                "cacheBypass",
                                CacheBypassHostResolver(
                                    timeoutMs = 2_000L,
                                )
                            ),
                        )
                    }
                },
            )
        }
    }
}
