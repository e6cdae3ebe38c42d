package com.garlano.mytuner.dataprovider.api.apple

/**
 * The song found for a stream's ICY title: artist, track, artwork, store id and preview.
 */
data class AppleSongMetadata(
    val artist: String?,
    val trackName: String?,
    val artworkUrl: String?,
    val trackId: Long?,
    val previewUrl: String?,
) {
    companion object {
        /** No song found. */
        @JvmField
        val EMPTY = AppleSongMetadata(null, null, null, null, null)
    }
}
