/*
 * Keeps the fill state of each ad placement (status, priority, time) in a map keyed by placement
 * id and decides whether another fill attempt is worth scheduling. Events such as enqueueFill,
 * requestPlacement, onPlacementClosed, onPlacementFailed and activateLazyPlacement replace entries
 * with modified copies. scheduleNextFill reads that map together with the repository's loaded ads
 * and the config's parallelism and cache bounds, and returns a retry delay when some idle
 * placement qualifies. run must be called first, because until then scheduleNextFill returns null.
 * No method here sets RUNNING; it is only read.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * config supplies adTiming.parallelism and the cache.minCache and cache.maxCache bounds;
 * repository supplies the loaded ads that drive every fill decision; retryTimer turns failures
 * into delays.
 */
internal class AdPlacementProvider(
    val config: AdConfigurationEntry,
    val repository: AdCache,
    private val source: AdCacheType,
    val retryTimer: RetryTimeSupplier
) {
    private companion object {
        fun isGreedyEcpmEnabled() = XMediatorToggles.isAdRepositoryGreedyEcpmEnabled

        fun isNoFillLikeFailureEnabled() = XMediatorToggles.isAdRepositoryNoFillLikeFailureEnabled
    }

    /**
     * Every time stamped on a Placement2 comes from this clock, and Placement2.compareTo orders by
     * that time.
     */
    val clock: TimeProvider2 = SystemClock2()

    /**
     * Only run sets this to true; while it is false scheduleNextFill returns null without logging.
     */
    val running = AtomicBoolean(false)

    /**
     * Because it is a function reference, the toggle is read again on each call, so a changed
     * toggle applies to the next decision.
     */
    private val greedyEcpmEnabled: () -> Boolean = ::isGreedyEcpmEnabled

    val noFillLikeFailureEnabled: () -> Boolean = ::isNoFillLikeFailureEnabled

    /**
     * mutableMapOf keeps insertion order, and replacing the value of an existing key keeps its
     * position, so listPlacements and sortPlacements see placements in first-added order.
     */
    val placements = mutableMapOf<String, Placement2>()

    private val tag = "$source(ap_provider)"

    /**
     * Candidates are tried as a cascade: idle HIGH first, then NORMAL through
     * selectPlacementsForFill, then NO_FILL while the cache is below minCache, then FAILED. For
     * example, with parallelism 2, one RUNNING placement and 3 loaded ads under maxCache 5, canRun
     * is 1 and the cascade runs. The result is only the delay from retryTimer, not the chosen
     * placements.
     */
    fun scheduleNextFill(): Duration? {
        if (running.get()) {
            val maxParallel: Int = config.adTiming.parallelism
            val running = placements.values.filter { it.status == PlacementStatus.RUNNING }
            val canRun: Int = maxParallel - running.size
            val loadedAds = repository.getAll()
            if (canRun > 0 && loadedAds.size < config.cache.maxCache) {
                // The lowest priority among running placements, or NONE when nothing runs. Each
                // lower tier is tried only while its priority is above this value.
                val runningPriority = placements.values.filter { it.status == PlacementStatus.RUNNING }.minOfOrNull { it.priority } ?: Priority.NONE
                var placements: List<Placement2>? = sortPlacements(Priority.HIGH, loadedAds)
                    ?: selectPlacementsForFill(runningPriority, loadedAds)
                // NO_FILL placements are retried only while fewer than minCache ads are loaded.
                if (placements == null && Priority.NO_FILL > runningPriority && loadedAds.size < config.cache.minCache) {
                    placements = sortPlacements(Priority.NO_FILL, loadedAds)
                }
                if (placements == null) {
                    // By enum order FAILED is above only NONE, so failed placements are retried
                    // only when runningPriority is NONE.
                    if (Priority.FAILED > runningPriority) {
                        placements = sortPlacements(Priority.FAILED, loadedAds)
                    }
                }
                if (!placements.isNullOrEmpty()) {
                    return retryTimer.nextDelay().toDuration(DurationUnit.MILLISECONDS)
                }
            }

            // Reached whenever the provider is running but no delay was returned: no free slot,
            // cache at maxCache, or no candidate.
            logInfoMessage { describeNextAttemptSkipped(loadedAds, this) }
            logDebugMessage { describeCacheContents(loadedAds) }

            // The cache message is logged whenever deferred start is enabled, whatever the cache
            // size.
            if (repository.isDeferredStartEnabled()) {
                XMediatorLogger.info(Category(AdRepositoryLogger.adRepoCacheCategory), message = {
                    reportCacheFull(loadedAds)
                })
            }
        }

        return null
    }

    fun requestPlacement(placementId: String): Unit? {
        // Only IDLE placements at NORMAL or HIGH change. LAZY, RUNNING and WAITING placements, and
        // idle FAILED or NO_FILL ones, stay as they are.
        placements[placementId]?.let { placement ->
            if (placement.status == PlacementStatus.IDLE && placement.priority > Priority.NO_FILL) {
                // A fillOnClose placement waits for onPlacementClosed before it is promoted to
                // HIGH (the lazy cache type this checked is in no AdCacheType of the tree).
                if (placement.fillOnClose) {
                    this@AdPlacementProvider.placements[placement.id] =
                        placement.copy(status = PlacementStatus.WAITING, time = clock.nowMillis())
                } else {
                    this@AdPlacementProvider.placements[placement.id] = placement.copy(
                        status = PlacementStatus.IDLE,
                        priority = Priority.HIGH,
                        time = clock.nowMillis()
                    )
                }
            }
        }
        return Unit
    }

    override fun toString(): String {
        return "AdPlacementProvider($source)"
    }

    /** Every placement known, in the order they were added. */
    fun listPlacements(): List<Placement2> = placements.values.toList()

    /** Starts scheduling fills; until then scheduleNextFill gives nothing. */
    fun run() {
        running.set(true)
        notifyStateChanged()
    }

    /** A fill asked for [placementId]: a known placement is requested again, a new one joins idle at normal priority. */
    fun enqueueFill(placementId: String) {
        // An unknown id is added and not requested, so it stays at NORMAL until later events
        // change it.
        if (placements.containsKey(placementId)) {
            requestPlacement(placementId)
        } else {
            placements[placementId] = Placement2(placementId, PlacementStatus.IDLE, Priority.NORMAL, single = false, fillOnClose = false, time = clock.nowMillis())
        }
    }

    /** Logs the placements and the cache after a placement changed state. */
    fun notifyStateChanged() = logCurrentState(repository.getAll())

    fun reportCacheFull(loadedAds: List<CacheEntry.AdCacheEntry>): String {
        return "$tag - cache full size ${loadedAds.size} | placements in cache ${loadedAds.toList()}"
    }

    private fun describeNextAttemptSkipped(loadedAds: List<CacheEntry.AdCacheEntry>, provider: AdPlacementProvider): String {
        return "next attempt not necessary - current { cache_size: ${loadedAds.size}, placements: ${provider.placements.values} }"
    }

    private fun describeCacheContents(loadedAds: List<CacheEntry.AdCacheEntry>): String {
        return "placements in cache ${loadedAds.toList()}"
    }

    fun onPlacementClosed(placementId: String): Unit? {
        // An unknown id is ignored and still yields Unit.
        val placement = placements[placementId] ?: return Unit

        when (placement.status) {
            PlacementStatus.WAITING -> {
                this.placements[placement.id] = placement.copy(
                    status = PlacementStatus.IDLE,
                    priority = Priority.HIGH,
                    time = clock.nowMillis()
                )
            }

            else -> {
                // Only the priority is raised and the status is kept, so a RUNNING placement at
                // FAILED or NO_FILL keeps running but becomes HIGH.
                if (XMediatorToggles.adRepositoryResetRetryOnClose) {
                    when (placement.priority) {
                        Priority.NO_FILL,
                        Priority.FAILED -> {
                            this.placements[placement.id] =
                                placement.copy(priority = Priority.HIGH, time = clock.nowMillis())
                        }

                        else -> {
                            // NOOP
                        }
                    }
                } else {
                    // NOOP
                }
            }
        }
        return Unit
    }

    fun onPlacementFailed(placementId: String): Unit? {
        // Only a RUNNING placement is demoted. An unknown or idle id still reaches onFillFailed
        // and refillCache below.
        placements[placementId]
            ?.takeIf { it.status == PlacementStatus.RUNNING }
            ?.let { placement ->
                placements[placementId] = placement.copy(
                    status = PlacementStatus.IDLE,
                    priority = Priority.FAILED,
                    time = clock.nowMillis()
                )
            }

        // Always called, so the retry timer advances on every failure report.
        retryTimer.onFillFailed()

        refillCache()
        return Unit
    }

    private fun refillCache() {
        // Once the cache holds at least minCache ads, idle NO_FILL placements rejoin the NORMAL
        // tier.
        if (repository.size() >= config.cache.minCache) {
            placements.values.filter { it.status == PlacementStatus.IDLE }
                .filter { it.priority == Priority.NO_FILL }
                .forEach {
                    placements[it.id] = it.copy(
                        status = PlacementStatus.IDLE,
                        priority = Priority.NORMAL,
                        time = clock.nowMillis()
                    )
                }
        }

        // Reset the retry timer once no placement is below normal priority
        val idlePlacements = placements.values.filter {
            // This counts placements of any status, not just idle ones.
            it.priority < Priority.NORMAL
        }
        // If a running placement has just been set to FAILED, this list contains it, so the timer
        // is not reset on that call.
        if (idlePlacements.isEmpty()) {
            retryTimer.reset()
        }
    }

    fun selectPlacementsForFill(priority: Priority, loadedAds: List<CacheEntry.AdCacheEntry>): List<Placement2>? {
        // This is false only when priority is HIGH. With every running placement at HIGH, no
        // NORMAL placement is offered.
        if (Priority.NORMAL >= priority) {
            // -- 1: sort from idle placements
            val sorted = sortPlacements(Priority.NORMAL, loadedAds)

            if (sorted != null) {
                // -- 2: fill as usual
                if (loadedAds.size < config.cache.minCache) {
                    // Below minCache every eligible NORMAL placement is returned, ordered by
                    // comparePlacements.
                    return sorted.sort(loadedAds)
                }
                // -- 3: apply special fill, if more than minimum cache filled and there are ads loaded
                if (greedyEcpmEnabled()) {
                    // - 3.1: sub-sort based on placements candidates with loaded ads
                    // - 3.2: sort by ecpm desc (highest is best) followed by rank (desc) to break ties
                    val sortedWithAvailability = sorted.filterLoaded(loadedAds).sort(loadedAds)

                    // - 3.3: take the first candidate if it holds fewer than minCache loaded ads and its lowest loaded price beats every other placement's loaded price
                    val greedyPlacement = sortedWithAvailability
                        .firstOrNull()
                        ?.takeIf { bestPlacement ->
                            val bestPlacementLoadedCount = loadedAds.countFor(bestPlacement.id)

                            // For example, with minCache 2 a best candidate that already holds 2
                            // loaded ads is rejected.
                            bestPlacementLoadedCount < config.cache.minCache
                        }
                        ?.takeIf { bestPlacement ->
                            loadedAds.lowestPriceFor(bestPlacement.id)
                                ?.let { hostPlacementEcpm ->
                                    loadedAds.highestPriceExcluding(bestPlacement.id)?.let { guestPlacementEcpm ->
                                        hostPlacementEcpm > guestPlacementEcpm
                                    }
                                }
                                ?: false
                        }


                    if (greedyPlacement != null) {
                        // - 3.4: log the chosen placement
                        logDebugMessage { describeGreedyPlacement(greedyPlacement) }

                        // - 3.5: return the greedy placement to avoid running others
                        return listOf(greedyPlacement)
                    }
                }
            }
        }

        // At or above minCache, unless the greedy check succeeds, NORMAL placements get nothing
        // here and the cascade falls through to lower tiers.
        return null
    }

    fun logCurrentState(loadedAds: List<CacheEntry.AdCacheEntry>) {
        logInfoMessage { describeCurrentState(loadedAds, this) }
    }

    // -- filter & sort

    private fun List<Placement2>.filterLoaded(loadedAds: List<CacheEntry.AdCacheEntry>): List<Placement2> = this
        .filter { placement ->
            loadedAds.find { ad ->
                ad.loadedAd.placementId == placement.id
            } != null
        }
        .toList()

    /**
     * The comparator compares b's score against a's, so this sorts by score in descending order of
     * PriceLevel.
     */
    private fun List<Placement2>.sort(loadedAds: List<CacheEntry.AdCacheEntry>): List<Placement2> = this
        .sortedWith { left, right ->
            comparePlacements(loadedAds, left, right) // DESC
        }
        .toList()

    private fun List<CacheEntry.AdCacheEntry>.countFor(placementId: String): Int =
        count { it.loadedAd.placementId == placementId }

    /**
     * Null when the placement has no loaded ad.
     */
    private fun List<CacheEntry.AdCacheEntry>.lowestPriceFor(placementId: String): PriceLevel? =
        filter { it.loadedAd.placementId == placementId }
            .minOfOrNull { it.price }

    /**
     * Null when every loaded ad belongs to placementId, or the list is empty.
     */
    private fun List<CacheEntry.AdCacheEntry>.highestPriceExcluding(placementId: String): PriceLevel? =
        filter { it.loadedAd.placementId != placementId }
            .maxOfOrNull { it.price }

    // idle placements of the given priority, skipping single ones that already have a loaded ad
    fun sortPlacements(
        priority: Priority,
        loadedAds: List<CacheEntry.AdCacheEntry>
    ): List<Placement2>? {
        // Non-single placements always qualify; a single placement qualifies only while none of
        // its ads is loaded.
        val placements = placements.values
            .filter { it.status == PlacementStatus.IDLE }
            .filter { it.priority == priority }
            .filter { it.notSingle || !loadedAds.any { ad -> ad.loadedAd.placementId == it.id } }
            .toList()

        // An empty result becomes null so callers can chain tiers with ?: and null checks.
        return placements.ifEmpty {
            null
        }
    }

    fun activateLazyPlacement(placementId: String): Unit? {
        val placement = placements[placementId] ?: return Unit
        // Any other status leaves the entry unchanged.
        if (placement.status == PlacementStatus.LAZY) {
            this.placements[placement.id] = placement.copy(
                status = PlacementStatus.IDLE,
                priority = Priority.HIGH,
                time = clock.nowMillis()
            )
        }
        return Unit
    }

    /**
     * The caller's message lambda runs only inside the lambda handed to the logger, prefixed with
     * tag.
     */
    private fun logDebugMessage(message: () -> String) {
        XMediatorLogger.debug(Category(AdRepositoryLogger.adRepoCategory), message = {
            describeLogMessage(this, message)
        })
    }

    private fun logInfoMessage(message: () -> String) {
        XMediatorLogger.info(Category(AdRepositoryLogger.adRepoCategory), message = {
            describeInfoMessage(this, message)
        })
    }

    private fun describeCurrentState(loadedAds: List<CacheEntry.AdCacheEntry>, provider: AdPlacementProvider) =
        "current { cache_size: ${loadedAds.size}, placements: ${provider.placements.values} }"

    private fun describeGreedyPlacement(it: Placement2) =
        "greedy placement $it"

    private fun comparePlacements(
        loadedAds: List<CacheEntry.AdCacheEntry>,
        a: Placement2,
        b: Placement2,
    ): Int = loadedAds.findPlacementScore(b.id).compareTo(
        loadedAds.findPlacementScore(a.id)
    )

    /**
     * The score is the price of the first matching ad in list order, not the highest. A placement
     * with no loaded ad scores PriceLevel(Float.POSITIVE_INFINITY, 0).
     */
    private fun List<CacheEntry.AdCacheEntry>.findPlacementScore(
        placementId: String
    ) = firstOrNull { it.loadedAd.placementId == placementId }
        ?.let { it.price }
        ?: PriceLevel(Float.POSITIVE_INFINITY, 0)

    private fun describeLogMessage(provider: AdPlacementProvider, message: () -> String) =
        "${provider.tag} - ${message()}"

    private fun describeInfoMessage(provider: AdPlacementProvider, message: () -> String) =
        "${provider.tag} - ${message()}"

    /**
     * compareTo orders by time only, while the generated data-class equals compares every field,
     * so two placements can compare as 0 without being equal.
     */
    data class Placement2(val id: String, val status: PlacementStatus, val priority: Priority, val single: Boolean, val fillOnClose: Boolean, val time: Long) : Comparable<Placement2> {
        val notSingle: Boolean = !single

        override fun compareTo(other: Placement2): Int {
            return time.compareTo(other.time)
        }

        override fun toString(): String =
            "Properties(id=$id, status=$status, priority=$priority, single=$single, fillOnClose=$fillOnClose, time=$time)"
    }

    enum class PlacementStatus {
        LAZY, IDLE, RUNNING, WAITING
    }

    /**
     * Comparisons in this class use declaration order: NONE < FAILED < NO_FILL < NORMAL < HIGH.
     */
    enum class Priority { NONE, FAILED, NO_FILL, NORMAL, HIGH }
}
