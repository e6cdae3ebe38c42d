package com.garlano.ituner.media.service2.dependencies.metadata

import java.util.Date

/**
 * Now-playing data of a station from the metadata API: the song, its artist, album and cover, the
 * API's id for it, when it was fetched, and which step produced it.
 */
data class TrackMetadata(
    val title: String?,
    val artist: String?,
    val album: String?,
    val artworkUrl: String?,
    val metadataId: Long?,
    val startDate: Date,
    val source: String,
) {
    /** The text saved to the history: "artist - title", or whichever of the two is known. */
    val text: String
        get() = fullTitle()

    fun fullTitle(): String = listOfNotNull(artist, title).filter { it.isNotBlank() }.joinToString(" - ")

    companion object {
        /** No song is known for the station at [startDate]. */
        @JvmStatic
        fun empty(sourceKey: String, startDate: Date, source: String): TrackMetadata =
            TrackMetadata(null, null, null, null, null, startDate, "$source:$sourceKey")
    }
}
