package io.cloudx.sdk.internal.renderer.vast.media

import io.cloudx.sdk.internal.connectioninfo.ConnectionType
import io.cloudx.sdk.internal.renderer.vast.VastMediaFile
import kotlin.math.abs
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Picks one [VastMediaFile] from a parsed `<MediaFiles>` block.
 *
 * Entries whose URL cannot be parsed are dropped. The rest are ordered by
 * (each step breaks ties from the previous one):
 *  1. **MIME rank** — MP4, then WebM, then anything else.
 *  2. **Resolution distance** from the device's screen size — closer wins.
 *  3. **Bitrate distance** from the target bitrate.
 *  4. **Stable lexicographic** ordering on the URL — guarantees the same input produces the same output.
 *
 * Returns `null` if no candidate survives the URL filter.
 */
internal object VastMediaFileSelector {

    /**
     * Used when the connection type is `Unknown` or null.
     */
    const val DEFAULT_TARGET_BITRATE_KBPS = 1200

    /**
     * Map a [ConnectionType] to a target bitrate (kbps). [ConnectionType.Unknown] / null fall back
     * to [DEFAULT_TARGET_BITRATE_KBPS].
     */
    fun bitrateForConnection(type: ConnectionType?): Int = when (type) {
        // Faster links target higher bitrates: 2500 for WIFI/Ethernet, 1500 for 5G/4G, and 700 for
        // slower or unknown mobile.
        ConnectionType.WIFI, ConnectionType.Ethernet -> 2500
        ConnectionType.Mobile5g, ConnectionType.Mobile4g -> 1500
        ConnectionType.Mobile3g, ConnectionType.Mobile2g,
        ConnectionType.MobileUnknown,
        -> 700
        ConnectionType.Unknown, null -> DEFAULT_TARGET_BITRATE_KBPS
    }

    /**
     * Select the best media file for the current device, or `null` if no entry has a valid URL.
     */
    fun select(
        mediaFiles: List<VastMediaFile>,
        screenWidthPx: Int,
        screenHeightPx: Int,
        targetBitrateKbps: Int = DEFAULT_TARGET_BITRATE_KBPS,
    ): VastMediaFile? {
        // `toHttpUrlOrNull` only accepts http and https. No other URL check is made here.
        val eligible = mediaFiles.filter { it.url.toHttpUrlOrNull() != null }
        // `sortedWith` is stable. Entries equal on every key, including the URL, keep their input
        // order.
        return eligible
            .sortedWith(
                compareBy<VastMediaFile> { mimeRank(it.mimeType) }
                    .thenBy { resolutionDelta(it, screenWidthPx, screenHeightPx) }
                    .thenBy { bitrateDelta(it, targetBitrateKbps) }
                    .thenBy { it.url }
            )
            .firstOrNull()
    }

    /** Lower = preferred. MP4 beats WebM beats everything else. */
    private fun mimeRank(mime: String): Int = when (mime) {
        "video/mp4" -> 0
        "video/webm" -> 1
        else -> 2
    }

    /**
     * Distance between the file's pixel area and the screen's pixel area, in absolute units.
     * Always non-negative; smaller is better. Files missing a positive width or height get a
     * sentinel of [Long.MAX_VALUE] so they sort to the back.
     */
    private fun resolutionDelta(file: VastMediaFile, screenWidthPx: Int, screenHeightPx: Int): Long {
        if (file.widthPx <= 0 || file.heightPx <= 0) return Long.MAX_VALUE
        // Multiplication is done in Long so large dimensions cannot overflow Int. Only area is
        // compared, so orientation is ignored. For example, 1920×1080 (2,073,600) against a
        // 1080×2400 screen (2,592,000) gives 518,400.
        val fileArea = file.widthPx.toLong() * file.heightPx
        val screenArea = screenWidthPx.toLong() * screenHeightPx
        return abs(fileArea - screenArea)
    }

    /**
     * Distance from the target bitrate. Files that don't declare a bitrate
     * sort to the back via Int.MAX_VALUE.
     */
    private fun bitrateDelta(file: VastMediaFile, targetBitrateKbps: Int): Int {
        val bitrate = file.bitrateKbps ?: return Int.MAX_VALUE
        // For example, a target of 1500 and a file at 1200 kbps gives 300. Lower and higher
        // bitrates are scored alike.
        return abs(bitrate.toInt() - targetBitrateKbps)
    }
}
