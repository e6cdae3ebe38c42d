package io.cloudx.adapter.googlecommon

import io.cloudx.sdk.CloudXLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps one ready ad for each banner/MREC/native placement: loads it with the placement's loader,
 * hands it out once ([acquireForLoad]) and then loads the next with a fresh loader. A failed load
 * is retried after [retryDelayMs], unless the error says a retry can't help. Runs on [scope]
 * (the main thread); paused while the app is in the background.
 */
class GooglePrefetchWorker(
    private val placements: List<PlacementConfig>,
    private val logger: CloudXLogger,
    private val scope: CoroutineScope,
    private val loaderFor: (PlacementConfig) -> WaterfallAdLoader<*>,
    private val retryDelayMs: Long = 30_000L,
) {
    private class Slot(val config: PlacementConfig) {
        var loader: WaterfallAdLoader<*>? = null
        var ad: Any? = null
        var response: LoadedAdResponse? = null
        var loading = false
        var stopped = false
    }

    private val slots: Map<String, Slot> = placements.associate { it.adUnitId to Slot(it) }
    private var running = false
    private var paused = false

    fun start() {
        running = true
        slots.values.forEach { load(it) }
        logger.d("GooglePrefetchWorker started ${slots.size} placements")
    }

    fun hasAdUnit(adUnitId: String): Boolean = slots.containsKey(adUnitId)

    /** The ready ad of [adUnitId] if it is a [type], taken out of the cache; the next one starts loading. */
    fun <T : Any> acquireForLoad(adUnitId: String, type: Class<T>): T? {
        val slot = slots[adUnitId] ?: return null
        val ad = slot.ad ?: return null
        if (!type.isInstance(ad)) return null
        slot.loader?.detachForServe()
        slot.loader = null
        slot.ad = null
        slot.response = null
        load(slot)
        return type.cast(ad)
    }

    /** A fill entry for each placement of [format] that holds a ready ad. */
    fun snapshotFills(format: PlacementFormat): List<FillEntry> = slots.values
        .filter { it.config.format == format && it.ad != null }
        .map { slot ->
            val meta = slot.response
            FillEntry(
                adUnitId = slot.config.adUnitId,
                format = slot.config.format,
                type = slot.config.type,
                winnerSourceName = meta?.winnerSourceName,
                winnerInstanceName = meta?.winnerInstanceName,
                mediationGroupName = meta?.mediationGroupName,
                creativeId = meta?.creativeId,
                responseId = meta?.responseId,
            )
        }

    fun pauseAll() {
        paused = true
        slots.values.forEach { it.loader?.pause() }
    }

    /** Resumes the loaders and starts the loads that waited while paused. */
    fun resumeAll() {
        paused = false
        slots.values.forEach {
            it.loader?.resume()
            load(it)
        }
    }

    fun shutdown() {
        running = false
        slots.values.forEach { slot ->
            runCatching { slot.loader?.destroy() }
                .onFailure { logger.w("[${slot.config.adUnitId}] loader destroy failed: ${it.message}") }
            slot.loader = null
            slot.ad = null
        }
        scope.cancel()
        logger.d("GooglePrefetchWorker shutdown")
    }

    private fun load(slot: Slot) {
        if (!running || paused || slot.stopped || slot.loading || slot.ad != null) return
        val loader = slot.loader ?: loaderFor(slot.config).also { slot.loader = it }
        slot.loading = true
        @Suppress("UNCHECKED_CAST")
        (loader as WaterfallAdLoader<Any>).load(object : AdLoadCallbacks<Any> {
            override fun onLoaded(loader: WaterfallAdLoader<*>, ad: Any, response: LoadedAdResponse) {
                slot.loading = false
                if (!running || slot.loader !== loader) return
                slot.ad = ad
                slot.response = response
                logger.d("[${slot.config.adUnitId}] prefetched ${slot.config.format}")
            }

            override fun onFailed(loader: WaterfallAdLoader<*>, kind: LoadErrorKind, response: LoadedAdResponse) {
                slot.loading = false
                if (!running || slot.loader !== loader) return
                if (kind != LoadErrorKind.OTHER) {
                    logger.w("[${slot.config.adUnitId}] prefetch failed ($kind); not retrying")
                    slot.stopped = true
                    return
                }
                logger.d("[${slot.config.adUnitId}] prefetch failed; retrying in ${retryDelayMs}ms")
                scope.launch {
                    delay(retryDelayMs)
                    load(slot)
                }
            }
        })
    }
}
