package io.cloudx.adapter.googlecommon

/** What a preloader is started with: the ad unit, its type and how many ads it keeps ready. */
class PreloadConfig(
    val adUnitId: String,
    val type: PlacementType,
    val bufferSize: Int = 2,
)

/** A preloader's events. */
interface PreloadEvents {
    fun onAdPreloaded(preloadId: String)
    fun onAdFailedToPreload(preloadId: String, message: String)
    fun onAdsExhausted(preloadId: String)
}

/** The Google SDK's full-screen preloader of one format, keyed by preload id. */
interface GmaPreloaderFacade {
    /** False when the SDK refuses the start. */
    fun start(preloadId: String, config: PreloadConfig, events: PreloadEvents): Boolean
    fun isAdAvailable(preloadId: String): Boolean
    fun latestResponse(preloadId: String): LoadedAdResponse?
    /** Takes the next ready ad out of the pool, or null. */
    fun poll(preloadId: String): Any?
    fun destroy(preloadId: String): Boolean
    fun destroyAll()
}
