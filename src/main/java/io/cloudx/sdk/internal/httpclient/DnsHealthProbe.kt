package io.cloudx.sdk.internal.httpclient

import android.os.Build
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select

/**
 * Pre-first-request resolver canary. Fires the system resolver and the cache-bypass resolver in
 * parallel and returns a [ResolverVerdict] describing how the system resolver behaved compared to
 * the bypass.
 *
 * The bypass lookup is the rescue path (API 29+); below that floor there is no bypass and the probe
 * returns [ResolverVerdict.UNKNOWN].
 *
 * @param systemResolver The system-resolver rung under test.
 * @param bypassResolver The cache-bypass rescue rung, or null below the API-29 floor (→ UNKNOWN).
 * @param systemBudgetMs Budget for the system lookup; overrun is SUSPECT_SLOW.
 * @param scope Scope for the two parallel lookups and the budget timer.
 */
internal class DnsHealthProbe(
    private val systemResolver: HostResolver = CloudXResilientDns.systemResolver(),
    private val bypassResolver: HostResolver? = defaultBypassResolver(),
    private val systemBudgetMs: Long = SYSTEM_BUDGET_MS,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {

    companion object {
        /** Default budget for the system lookup. */
        private const val SYSTEM_BUDGET_MS = 1_500L

        /** The bypass rescue rung on API 29+, else null (below floor → UNKNOWN). */
        fun defaultBypassResolver(): HostResolver? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) CacheBypassHostResolver() else null
    }

    /**
     * Resolve [hostname] through the system resolver with the bypass rescue lookup in parallel and
     * classify the result. Returns [ResolverVerdict.UNKNOWN] immediately below the API-29 floor.
     */
    suspend fun probe(hostname: String): ResolverVerdict {
        // Without a bypass resolver there is no reference answer, so no lookup is started at all.
        val bypass = bypassResolver ?: return ResolverVerdict.UNKNOWN // below floor: nothing to compare against
        // Both lookups start before either is awaited, so they overlap; exceptions become Result
        // values to classify rather than being thrown from probe.
        val systemDeferred = scope.async {
            try {
                Result.success(systemResolver.resolve(hostname))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
        val bypassDeferred = scope.async {
            try {
                Result.success(bypass.resolve(hostname))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

        // Bypass is the rescue path; we wait for it (it must finish to compare). Then race the
        // system lookup against the budget.
        val bypassAddrs = bypassDeferred.await().getOrNull()
        // A failed or empty bypass answer leaves no reference, so the verdict is UNKNOWN and the
        // system lookup is cancelled rather than left running.
        if (bypassAddrs.isNullOrEmpty()) {
            systemDeferred.cancel()
            return ResolverVerdict.UNKNOWN
        }

        // The timer starts only after the bypass has answered, so the system lookup gets the
        // bypass time plus systemBudgetMs (e.g. 400 ms + 1 500 ms).
        val budget = scope.async { delay(systemBudgetMs) }
        // Whichever clause completes first wins; null means the budget ran out first.
        val systemOutcome = select<Result<List<InetAddress>>?> {
            systemDeferred.onAwait { it }
            budget.onAwait { null }
        }
        budget.cancel()
        if (systemOutcome == null) {
            systemDeferred.cancel()
            return ResolverVerdict.SUSPECT_SLOW
        }

        // A thrown lookup and an empty address list both count as SUSPECT_FAILED.
        val systemAddrs = systemOutcome.getOrNull()
            ?: return ResolverVerdict.SUSPECT_FAILED
        if (systemAddrs.isEmpty()) return ResolverVerdict.SUSPECT_FAILED

        // One shared address is enough: system [A, B] against bypass [B, C] is HEALTHY, while [A]
        // against [C] is SUSPECT_DISJOINT.
        return if (systemAddrs.any { it in bypassAddrs }) {
            ResolverVerdict.HEALTHY
        } else {
            ResolverVerdict.SUSPECT_DISJOINT
        }
    }
}

/** True when the system resolver warrants a stage-1 hedge through the bypass resolver. */
internal val ResolverVerdict.warrantsHedge: Boolean
    get() = this == ResolverVerdict.SUSPECT_DISJOINT || this == ResolverVerdict.SUSPECT_SLOW

/** True for any SUSPECT_* verdict. */
internal fun ResolverVerdict.isSuspect(): Boolean =
    this == ResolverVerdict.SUSPECT_DISJOINT ||
        this == ResolverVerdict.SUSPECT_SLOW ||
        this == ResolverVerdict.SUSPECT_FAILED
