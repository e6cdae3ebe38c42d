/*
 * Decides whether playback is healthy by running ten cooldown checks over catalog, recents,
 * sessions, events, screen-state, loaded-item and ad candidates, each expressed as ListItem
 * values. A candidate goes through isDurationAbove or hasAnyDelayed into splitAndFilter, which
 * either keeps everything (limit <= 0) or splits it with the backoff object and filters one part
 * against stored entries in filterByGroups under a mutex. Survivors are saved per kind in
 * buildGroupedItems, and a check passes when a returned Long is positive. The class also exposes
 * foreground-state flows built from the current app state, and passes isPlaybackHealthy as a
 * callback to the object held in eventBus.
 */
package com.garlano.mytunerlib.suspendable

import ads_mobile_sdk.s1
import android.content.Context
import com.garlano.coreprovider.ads.interstitials.InterstitialAdHolder
import com.garlano.coreprovider.cast.CastCoroutine
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataSuspendTask
import com.garlano.mytunerlib.coroutines.FrequencyCapper
import com.garlano.mytunerlib.ads.frequency.AdFrequencyConfig
import com.garlano.mytunerlib.ads.frequency.CacheSettings
import com.garlano.mytunerlib.appstate.InBackground
import com.garlano.mytunerlib.appstate.PlayerDetail
import com.garlano.mytunerlib.common.AppDispatchers
import com.garlano.mytunerlib.common.events.LocalEvent
import com.garlano.mytunerlib.common.events.log.screen.usage.PlaybackEvent
import com.garlano.mytunerlib.entity.UnstoredType
import com.garlano.mytunerlib.startup.StartupTask
import com.garlano.mytunerlib.loader.FetchLambda
import com.garlano.mytunerlib.model.CachedMediaRequest
import com.garlano.mytunerlib.model.content.ListItem
import com.garlano.mytunerlib.model.content.limits.CooldownConfig
import com.garlano.mytunerlib.network.source.ContentSources
import com.garlano.mytunerlib.network.sync.SyncRepository
import com.garlano.mytunerlib.network.sync.SyncSession
import com.garlano.mytunerlib.appstate.AppStateMonitor
import com.garlano.mytunerlib.suspendable.state.ForegroundProducer
import com.google.crypto.tink.internal.q0
import kotlinx.coroutines.f0
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.n1
import kotlinx.coroutines.flow.u
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.abs

/**
 * Most lookups cast eventBus.b_3 to ContentSources, so each of those calls throws
 * ClassCastException if that value has another type.
 */
class PlaybackRepository(
    context: Context,
    val config: CooldownConfig,
    frequencyConfig: AdFrequencyConfig,
    val session: SyncSession,
    repository: SyncRepository,
    isInitialSync: Boolean,
    val keyset: q0,
    startupTask: StartupTask
) : Failure {

    /**
     * Serializes filterByGroups; Mutex is not reentrant, so code already holding this lock must
     * not call filterByGroups again.
     */
    val mutex = Mutex()

    /**
     * Shared by splitAndFilter, which splits input with it, and buildGroupedItems, which passes it
     * every item before saving.
     */
    val backoff = coil.b(AppDispatchers.groupKey, AppDispatchers.runTime)

    /**
     * Built from the session database's ad history and counters plus the frequency config; the
     * ratio and measure values are converted to Float here.
     */
    val interstitialAds = InterstitialAdHolder(
        context,
        session,
        repository,
        CacheSettings(session.database.getAdHistory(), session.database.getAdCounters(), frequencyConfig.sampleSize, frequencyConfig.ratio.toFloat(), frequencyConfig.maxAge),
        FrequencyCapper(session.database, keyset, frequencyConfig.enabled, frequencyConfig.minIntervalMillis, frequencyConfig.minRatioValue.toFloat(), frequencyConfig.maxMeasureValue.toFloat(), frequencyConfig.minCountValue)
    )

    /**
     * Receives this repository's own health check as a lambda, so calls made through this object
     * can run isPlaybackHealthy again.
     */
    val eventBus = org.greenrobot.eventbus.g(
        context,
        config,
        interstitialAds,
        startupTask,
        isInitialSync,
        { isPlaybackHealthy() }
    )

    /**
     * The app state is read once, when this method is called, and the returned flow is built from
     * that snapshot.
     */
    override fun isInForegroundFlow(): Flow<Boolean> {
        val state = (eventBus.b_3 as ContentSources).appState.value
        return u.h(ForegroundProducer(state, null, 1))
    }

    /**
     * Like isInForegroundFlow, the state is captured at call time, and elapsedRealtime is passed
     * along with it.
     */
    override fun pollInForeground(elapsedRealtime: Long): Flow<Boolean?> {
        val state = (eventBus.b_3 as ContentSources).appState.value
        return n1(CastCoroutine(4, elapsedRealtime, coil.compose.b(state, 28), null))
    }

    override suspend fun isPlaybackHealthy(): Boolean {
        val elapsedRealtime = CachedMediaRequest.DEFAULT

        // Every check runs; the result is true only when all of them pass.
        val checks = listOf(
            verifyTrack(config.catalogCurrentCooldown),
            isWithinWindow(config.adCooldown),
            isDurationAbove((eventBus.b_3 as ContentSources).library().catalog.store.findLatest(), config.catalogLatestCooldown),
            isDurationAbove((eventBus.b_3 as ContentSources).library().recents.latest(), config.recentsCooldown),
            isDurationAbove((eventBus.b_3 as ContentSources).library().catalog.store.findRecent(elapsedRealtime), config.catalogCurrentCooldown),
            fetchAndCheck(config.itemsCooldown),
            isDurationAbove((eventBus.b_3 as ContentSources).library().sessions.latest(), config.sessionsCooldown),
            isDurationAbove(
                if (((eventBus.b_3 as ContentSources).library().screen.monitor as AppStateMonitor).screenState.value is PlayerDetail) {
                    // A synthetic event with id 0 and both timestamps set to now stands for the
                    // player-detail screen; any other state gives null, which makes this check
                    // false.
                    val currentTimeMillis = System.currentTimeMillis()
                    PlaybackEvent(0L, "player_detail", currentTimeMillis, currentTimeMillis, false, elapsedRealtime)
                } else null,
                config.screenCooldown
            ),
            isDurationAbove(
                if (((eventBus.b_3 as ContentSources).library().screen.monitor as AppStateMonitor).screenState.value is InBackground) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Same pattern for background playback; the screen state is read again here
                    // rather than reused from the previous check.
                    PlaybackEvent(0L, "playing_in_background", currentTimeMillis, currentTimeMillis, false, elapsedRealtime)
                } else null,
                config.screenCooldown
            ),
            isDurationAbove((eventBus.b_3 as ContentSources).library().events.latest(), config.eventsCooldown)
        )
        // Example: nine true results and one false result give false.
        return checks.all { it }
    }

    /**
     * Both ad checks are awaited before the OR, so the interstitial check runs even when the
     * banner check already passed.
     */
    suspend fun isWithinWindow(maxWindowMillis: Long): Boolean {
        val firstSlot = prepareBannerAd(maxWindowMillis)
        val secondSlot = prepareInterstitialAd(maxWindowMillis)
        return firstSlot || secondSlot
    }

    /**
     * Runs [splitAndFilter] on the single [item] and returns its first result,
     * or null when the item is null or nothing was produced.
     */
    suspend fun loadSingle(item: ListItem?, limit: Long): Long? =
        item?.let { splitAndFilter(listOf(it), limit).firstOrNull() }

    /** True if [item] passed the cooldown of [limit] ms and produced a positive result. */
    suspend fun isDurationAbove(item: ListItem?, limit: Long): Boolean =
        loadSingle(item, limit)?.let { it > 0L } ?: false

    /**
     * An empty list, or one whose items are all filtered out, gives false.
     */
    suspend fun hasAnyDelayed(items: List<ListItem>, limit: Long): Boolean =
        splitAndFilter(items, limit).any { it > 0L }

    /** Checks the current catalog item against the cooldown of [limit] ms. */
    suspend fun verifyTrack(limit: Long): Boolean =
        isDurationAbove(
            (eventBus.b_3 as ContentSources)
                .library().catalog.store.findCurrent(CachedMediaRequest.DEFAULT), limit
        )

    /**
     * When interstitial ads are disabled, no item is fetched and the check is false; this differs
     * from prepareInterstitialAd only in the constants passed to the task and the last FetchLambda
     * argument (0 here).
     */
    suspend fun prepareBannerAd(limit: Long): Boolean {
        val game = (eventBus.b_3 as ContentSources).adSources().placements.current()
        val item: ListItem? = if (interstitialAds.isEnabled()) {
            f0.p(MetadataSuspendTask(15457L, null, s1(4), FetchLambda(interstitialAds, CachedMediaRequest.DEFAULT, game, null, 0)))
        } else null
        return isDurationAbove(item, limit)
    }

    /**
     * Mirrors prepareBannerAd, with 1 as the last FetchLambda argument.
     */
    suspend fun prepareInterstitialAd(limit: Long): Boolean {
        val game = (eventBus.b_3 as ContentSources).adSources().placements.current()
        val item: ListItem? = if (interstitialAds.isEnabled()) {
            f0.p(MetadataSuspendTask(15908L, null, s1(5), FetchLambda(interstitialAds, CachedMediaRequest.DEFAULT, game, null, 1)))
        } else null
        return isDurationAbove(item, limit)
    }

    /**
     * Loads the library items for the default request and passes when any of them survives
     * filtering with a positive result.
     */
    suspend fun fetchAndCheck(limit: Long): Boolean {
        val list = (eventBus.b_3 as ContentSources).library().loadItems(CachedMediaRequest.DEFAULT)
        return hasAnyDelayed(list, limit)
    }

    /**
     * Returns DAO results, not items, so the output size can differ from the input size; an empty
     * input returns early without touching the backoff object or the database.
     */
    suspend fun splitAndFilter(list: List<ListItem>, limit: Long): List<Long> {
        if (list.isEmpty()) return emptyList()
        val results = ArrayList<ListItem>()
        if (limit <= 0L) {
            // limit <= 0 — cooldown disabled: bypass backoff and DB filtering
            results.addAll(list)
        } else {
            // Only pair.second is checked against stored entries; pair.first is kept unchanged.
            val pair = backoff.B(list, limit)
            results.addAll(pair.first)
            // AppDispatchers.timestamp supplies the per-item time used for the window comparison.
            results.addAll(filterByGroups(pair.second, limit, AppDispatchers.timestamp))
        }
        return buildGroupedItems(results)
    }

    /**
     * The saving step for splitAndFilter: everything that reaches here is written through a DAO.
     */
    suspend fun buildGroupedItems(results: List<ListItem>): List<Long> {
        // Items referenced by local events are handled together with the results
        val events = results.filterIsInstance<LocalEvent>()
        val referencedItems = events.mapNotNull { it.item }
        // Referenced items come before the results, so they are grouped and saved first.
        val allResults = referencedItems + results

        // Runs before the emptiness check, so it is called even with an empty list.
        backoff.D(allResults)
        val allKinds = session.database

        // One DAO call per entity type; types without storage are skipped.
        if (allResults.isEmpty()) return emptyList()
        // Each group's saveAll results are appended in iteration order, and the Longs of all
        // groups are concatenated.
        val output = ArrayList<Long>()
        for ((kindObj, group) in com.facebook.appevents.l.r(allResults)) {
            // Groups whose kind is UnstoredType add nothing to the output.
            if (kindObj is UnstoredType) continue
            output.addAll(allKinds.daoForType(kindObj).saveAll(group))
        }
        return output
    }

    /**
     * Keeps the [items] whose [selector] value differs by more than [window] ms from
     * the stored entry of the same kind, tag and key. Items without a stored entry
     * always pass; groups whose stored entry cannot be read are left out.
     */
    suspend fun filterByGroups(
        items: List<ListItem>,
        window: Long,
        selector: (ListItem) -> Long
    ): List<ListItem> = mutex.withLock {
        // Worked case: stored selector value 10_000 with window 5_000 keeps an item at 16_000
        // (difference 6_000) and drops one at 14_000 (difference 4_000).
        val output = ArrayList<ListItem>()
        items.groupBy { it.getKind() }.forEach { (kind, listByCategory) ->
            listByCategory.groupBy { it.getTag() }.forEach { (cat, listByGroup) ->
                listByGroup.groupBy { it.getKey() }.forEach { (group, list) ->
                    val stored = runCatching { session.database.daoFor(kind).find(group.id, cat) as ListItem? }
                    // A failed lookup drops the whole key group silently; the exception is not
                    // rethrown.
                    if (stored.isSuccess) {
                        // A successful lookup that finds no entry gives null here, and every item
                        // in the group passes.
                        val lastTimestamp = stored.getOrNull()?.let(selector)
                        val filtered = if (lastTimestamp == null) list
                        else list.filter { abs(selector(it) - lastTimestamp) > window }
                        output.addAll(filtered)
                    }
                }
            }
        }
        // Output keeps the grouping order (kind, then tag, then key), not the input order.
        output
    }
}
