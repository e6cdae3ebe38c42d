package io.cloudx.adapter.googlecommon

import io.cloudx.sdk.CloudXLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks the [GmaPreloaderFacade] started for each configured ad unit, started together
 * at [startAll] and destroyed as a group at [shutdown].
 */
internal class PreloaderRegistry(
  private val facades: Map<PlacementFormat, GmaPreloaderFacade>,
  private val logger: CloudXLogger
) {
  class Entry(
    val config: PlacementConfig,
    val facade: GmaPreloaderFacade
  )

  /**
   * Keyed by ad unit id. Only placements whose start the facade accepted are recorded, so
   * hasAdUnit is false for rejected ones.
   */
  private val entries = ConcurrentHashMap<String, Entry>()

  fun hasAdUnit(adUnitId: String): Boolean = entries.containsKey(adUnitId)

  /// Delegates to the bound [GmaPreloaderFacade.isAdAvailable] for [adUnitId].
  /// Returns false for unprovisioned ad units.
  fun isAdAvailable(adUnitId: String): Boolean = entries[adUnitId]?.facade?.isAdAvailable(adUnitId) ?: false

  /// Metadata of the latest response the bound facade reports for [adUnitId].
  /// Null when no preloader is registered for [adUnitId] or the facade has none.
  fun latestResponse(adUnitId: String): LoadedAdResponse? = entries[adUnitId]?.facade?.latestResponse(adUnitId)

  /// Polls the bound facade ([GmaPreloaderFacade.poll]) for the ad to show for [adUnitId].
  /// Null when no preloader is registered for [adUnitId] or the facade returns none.
  fun pollForShow(adUnitId: String): Any? = entries[adUnitId]?.facade?.poll(adUnitId)

  fun shutdown() {
    // Copy, then clear, so lookups made while facades are being destroyed already find no entry.
    val snapshot = entries.toMap()
    entries.clear()
    // Each destroy runs in runCatching, so one failing facade does not stop the rest from being
    // destroyed.
    snapshot.forEach { (adUnitId, entry) ->
      runCatching { entry.facade.destroy(adUnitId) }
        .onFailure { logger.w("[$adUnitId] preloader destroy failed: ${it.message}") }
    }
    logger.d("PreloaderRegistry shutdown (${snapshot.size} preloaders)")
  }

  /// `FillEntry` rows for every placement of [format] whose preloader currently
  /// has an ad available.
  fun snapshotFills(format: PlacementFormat): List<FillEntry> = entries
    .values
    .filter { it.config.format == format && it.facade.isAdAvailable(it.config.adUnitId) }
    .map { entry ->
      val meta = entry.facade.latestResponse(entry.config.adUnitId)
      // Fields from latestResponse stay null when the facade reports no response metadata.
      FillEntry(
        adUnitId = entry.config.adUnitId,
        format = entry.config.format,
        type = entry.config.type,
        winnerSourceName = meta?.winnerSourceName,
        winnerInstanceName = meta?.winnerInstanceName,
        mediationGroupName = meta?.mediationGroupName,
        creativeId = meta?.creativeId,
        responseId = meta?.responseId
      )
    }

  /// Starts a preloader for each placement on the facade registered for its format.
  /// Placements whose format has no registered facade are skipped; for duplicate
  /// ad unit ids the first placement is kept.
  fun startAll(placements: List<PlacementConfig>) {
    // A second startAll replaces the previous set: all live preloaders are destroyed before the
    // new list is started.
    if (entries.isNotEmpty()) {
      logger.w("PreloaderRegistry.startAll on a live registry; destroying ${entries.size} preloaders first")
      shutdown()
    }
    placements.forEach { placement ->
      val facade = facades[placement.format] ?: return@forEach
      // Only accepted starts are in entries. If the first placement for an id was rejected, a
      // later one with the same id still gets a start attempt.
      if (entries.containsKey(placement.adUnitId)) {
        logger.w(
          "[${placement.adUnitId}] duplicate ad unit id; keeping the first placement"
        )
        return@forEach
      }
      val config = PreloadConfig(
        adUnitId = placement.adUnitId,
        type = placement.type
      )
      val events = object : PreloadEvents {
        override fun onAdPreloaded(preloadId: String) {
          logger.d("[$preloadId] preloaded")
        }
        override fun onAdFailedToPreload(preloadId: String, message: String) {
          logger.w("[$preloadId] failed to preload: $message")
        }
        override fun onAdsExhausted(preloadId: String) {
          logger.d("[$preloadId] ads exhausted")
        }
      }
      // A rejected start is logged but not recorded, so callers see that ad unit as unprovisioned.
      val accepted = facade.start(placement.adUnitId, config, events)
      if (accepted) {
        entries[placement.adUnitId] = Entry(placement, facade)
        logger.d("[${placement.adUnitId}] preloader started format=${placement.format} bufferSize=${config.bufferSize}")
      } else {
        logger.w("[${placement.adUnitId}] preloader start rejected format=${placement.format}")
      }
    }
    logger.d("PreloaderRegistry started ${entries.size} preloaders")
  }
}
