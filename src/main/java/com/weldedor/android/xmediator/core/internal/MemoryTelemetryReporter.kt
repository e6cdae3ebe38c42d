/*
 * Turns ad-cache callbacks, trim-memory signals, garbage-collection reports and a timer into JSON
 * telemetry lines. Each emit queues a PendingEvent on a bounded channel. One coroutine on the main
 * dispatcher drains the channel in order and adds heap metrics and per-cache figures at send time
 * before passing the string to eventSink. Uptime and trim level are fixed when the event is
 * emitted, but heap and cache figures reflect the moment of sending. onCacheRegistered and
 * onCacheConfigured fill cacheStats, and every later event reports those caches.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class MemoryTelemetryReporter(
    application: Application,
    dispatchers: CoroutineContextProvider,
    isDebug: Boolean,
    samplingEnabled: Boolean,
    private val heapInfoProvider: MemoryInfoProvider,
    private val uptimeClock: ElapsedClock,
    private val cacheStats: CacheRegistry,
    private val eventSink: (String) -> Unit
) : AdRepositoryStateListener {

    /**
     * Delay runs before each emit, so the first periodic sample arrives one full interval after
     * construction.
     */
    private val intervalMs = 60_000L
    /**
     * With DROP_OLDEST, trySend never waits. A burst of more than 256 unsent events discards the
     * earliest ones.
     */
    private val eventChannel = Channel<PendingEvent>(256, BufferOverflow.DROP_OLDEST)

    private val trimMemoryListener = TrimMemoryListener(application) { level -> onTrimMemory(level) }
    /**
     * Null unless isDebug. Ads are then not tracked, and AD_REMOVED reports gc_tracked_count as
     * -1.
     */
    private val gcTracker: GcTracker?

    init {
        // SupervisorJob keeps the consumer running if the sampler coroutine fails, and the sampler
        // running if the consumer fails.
        val scope = CoroutineScope(dispatchers.main + SupervisorJob())
        gcTracker = if (isDebug) GcTracker(scope) { ta -> reportGarbageCollected(ta) } else null
        scope.launch { eventChannel.consumeEach(::sendPendingEvent) }
        if (samplingEnabled) scope.launch { sampleMemory(intervalMs) }
        trimMemoryListener.start()
    }

    /**
     * Builds the default collaborators and sends each JSON line to XMediatorLogger.info under the
     * listener's log category.
     */
    constructor(
        application: Application,
        dispatchers: CoroutineContextProvider,
        isDebug: Boolean,
        samplingEnabled: Boolean
    ) : this(
        application = application,
        dispatchers = dispatchers,
        isDebug = isDebug,
        samplingEnabled = samplingEnabled,
        heapInfoProvider = MemoryInfoProvider(application),
        uptimeClock = ElapsedClock(),
        cacheStats = CacheRegistry(),
        eventSink = { json -> XMediatorLogger.info(AdRepositoryStateListener.logCategory) { json } }
    )

    override fun onCacheRegistered(adCacheType: AdCacheType, maxSize: Int, countProvider: () -> Int) {
        // The type's toString is the key, and putCacheStats later turns that key into the
        // cache_<name>_ field names.
        cacheStats.registerCache(adCacheType.toString(), countProvider, maxSize)
    }

    override fun onCacheTypesConfigured(configuredTypes: List<AdCacheType>) {
        // For example, types A and B give "A,B" and a count of 2.
        emitEvent(
            eventName = "REPOSITORY_INIT",
            fields = mapOf(
                "configured_ad_cache_types" to configuredTypes.joinToString(",") { it.toString() },
                "configured_ad_cache_types_count" to configuredTypes.size
            )
        )
    }

    override fun onCacheConfigured(adCacheType: AdCacheType, configuration: AdConfigurationEntry) {
        // Configuration sizes are stored in cacheStats, so every later event's cache_<name>_min
        // reflects them.
        cacheStats.updateConfiguration(
            adCacheType.toString(),
            configuration.minCache.minSize,
            configuration.eagerPlacements.size,
            configuration.lazyPlacements.size
        )
        emitEvent(
            eventName = "CACHE_CONFIGURED",
            fields = mapOf(
                "ad_cache_type" to adCacheType.toString(),
                "config_eager_placements" to configuration.eagerPlacements.size,
                "config_lazy_placements" to configuration.lazyPlacements.size,
                "config_min_cache_size" to configuration.minCache.minSize,
                "config_max_cache_size" to configuration.minCache.maxSize
            )
        )
    }

    override fun onAdAddedToCache(adCacheType: AdCacheType, event: AdEvent) {
        emitEvent(eventName = "AD_ADDED", fields = event.fields(adCacheType))
    }

    override fun onAdRemovedFromCache(
        adCacheType: AdCacheType,
        event: AdEvent,
        reason: RemovalReason,
        loadable: Loadable?
    ) {
        // Only non-null loadables are tracked, and only when debug tracking exists.
        loadable?.let { ad ->
            gcTracker?.trackAdGarbageCollection(adCacheType, event, reason, ad, uptimeClock.elapsedSeconds())
        }
        // Read after tracking, so the count already includes the ad just removed.
        val removedTrackedCount = gcTracker?.size() ?: -1
        emitEvent(
            eventName = "AD_REMOVED",
            fields = event.fields(adCacheType) + mapOf(
                "removal_reason" to reason.name,
                "gc_tracked_count" to removedTrackedCount
            )
        )
    }

    /**
     * Values may be null. sendPendingEvent keeps those keys as JSON null.
     */
    private fun AdEvent.fields(adCacheType: AdCacheType): Map<String, Any?> = mapOf(
        "ad_cache_type"  to adCacheType.toString(),
        "ad_id"          to loaded.adInfo.adId,
        "network_name"   to loaded.adInfo.networkName,
        "placement_id"   to placement.id,
        "ecpm"           to loaded.ecpm,
        "priority"       to loaded.adInfo.priority
    )

    /**
     * Carries no fields of its own. The trim data comes from lastTrimLevel, read in emitEvent.
     */
    private fun onTrimMemory(level: Int) {
        emitEvent(
            eventName = "TRIM_MEMORY_RECEIVED",
            fields = emptyMap()
        )
    }

    // Periodically emits a memory snapshot event while sampling is enabled.
    private suspend fun sampleMemory(periodMs: Long) {
        // Loops until the scope's job is cancelled, and delay is where the cancellation takes
        // effect.
        while (true) {
            delay(periodMs)
            emitEvent(eventName = "PERIODIC_SAMPLE", fields = emptyMap())
        }
    }

    private fun emitEvent(eventName: String, fields: Map<String, Any?>) {
        // Captures uptime and trim level now, so queued events keep their emit-time values even if
        // they are sent later.
        eventChannel.trySend(
            PendingEvent(
                eventName = eventName,
                uptimeSeconds = uptimeClock.elapsedSeconds(),
                lastTrimLevel = trimMemoryListener.lastTrimLevel,
                fields = fields
            )
        )
    }

    private fun sendPendingEvent(event: PendingEvent) {
        // Any exception while building or sinking is caught and logged at debug level. That event
        // is lost, but consumeEach continues with the next one.
        runCatching {
            val json = JSONObject().apply {
                put("event_name", event.eventName)
                put("session_uptime_seconds", event.uptimeSeconds)
                put("last_trim_level", event.lastTrimLevel)
                // -1 becomes NONE, and a level with no name, such as 7, becomes UNKNOWN_7.
                put(
                    "last_trim_level_name",
                    when (val level = event.lastTrimLevel) {
                        -1 -> "NONE"
                        5 -> "TRIM_MEMORY_RUNNING_MODERATE"
                        10 -> "TRIM_MEMORY_RUNNING_LOW"
                        15 -> "TRIM_MEMORY_RUNNING_CRITICAL"
                        20 -> "TRIM_MEMORY_UI_HIDDEN"
                        40 -> "TRIM_MEMORY_BACKGROUND"
                        60 -> "TRIM_MEMORY_MODERATE"
                        80 -> "TRIM_MEMORY_COMPLETE"
                        else -> "UNKNOWN_$level"
                    }
                )
                // org.json's put with a null value removes the key, so JSONObject.NULL keeps null
                // fields present in the output.
                event.fields.forEach { (key, value) -> put(key, value ?: JSONObject.NULL) }
            }
            putHeapMetrics(json)
            putCacheStats(json)
            eventSink(json.toString())
        }.onFailure { error ->
            XMediatorLogger.debug(AdRepositoryStateListener.logCategory) {
                "Failed to emit memory telemetry event ${event.eventName}: $error"
            }
        }
    }

    private fun putHeapMetrics(json: JSONObject) {
        // If collection throws, MemorySnapshot.EMPTY is used, so the event is still sent with
        // default figures.
        val info = runCatching { heapInfoProvider.collect() }.getOrDefault(MemorySnapshot.EMPTY)
        json.put("app_heap_max_mb", info.appHeapMaxMb)
        json.put("app_heap_allocated_mb", info.appHeapAllocatedMb)
        json.put("app_heap_used_mb", info.appHeapUsedMb)
        json.put("app_heap_used_percent", info.appHeapUsedPercent)
        json.put("native_heap_size_mb", info.nativeHeapSizeMb)
        json.put("native_heap_allocated_mb", info.nativeHeapAllocatedMb)
        json.put("sys_total_ram_mb", info.sysTotalRamMb)
        json.put("sys_avail_ram_mb", info.sysAvailRamMb)
        json.put("sys_avail_ram_percent", info.sysAvailRamPercent)
        json.put("sys_threshold_mb", info.sysThresholdMb)
        json.put("sys_is_low_memory", info.sysIsLowMemory)
        json.put("sys_is_low_ram_device", info.sysIsLowRamDevice)
        json.put("sys_memory_class_mb", info.sysMemoryClassMb)
        json.put("sys_large_memory_class_mb", info.sysLargeMemoryClassMb)
        json.put("device_ram_tier", info.deviceRamTier)
    }

    private fun putCacheStats(json: JSONObject) {
        var totalAds = 0
        for ((key, stats) in cacheStats.snapshot()) {
            // Hyphens become underscores. For example, key "a-b" yields cache_a_b_count.
            val name = key.replace('-', '_')
            json.put("cache_${name}_count", stats.count)
            json.put("cache_${name}_min", stats.minSize)
            json.put("cache_${name}_max", stats.maxSize)
            json.put("cache_${name}_state", stats.state.name)
            totalAds += stats.count
        }
        // Sums the counts of all registered caches, and is 0 when none are registered.
        json.put("cache_total_ads_count", totalAds)
    }

    /**
     * Called by GcTracker with a record captured at removal time. removed_at_uptime_seconds is
     * that time, while session_uptime_seconds is the time of this report.
     */
    private fun reportGarbageCollected(trackedAd: GcTracker.TrackedAd) {
        emitEvent(
            eventName = "POST_GARBAGE_COLLECTOR",
            fields = mapOf(
                "ad_id" to trackedAd.adId,
                "network_name" to trackedAd.networkName,
                "placement_id" to trackedAd.placementId,
                "ad_cache_type" to trackedAd.adCacheType,
                "removal_reason" to trackedAd.removalReason,
                "removed_at_uptime_seconds" to trackedAd.removedAtUptimeSeconds
            )
        )
    }

    /**
     * Holds the values taken at emit time. Heap and cache metrics are added only when the event is
     * sent.
     */
    private data class PendingEvent(
        val eventName: String,
        val uptimeSeconds: Long,
        val lastTrimLevel: Int,
        val fields: Map<String, Any?>
    )
}
