package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class APIResponse {
    /**
     * Every field has a default, so a reply that omits any key still parses; missing ids read as 0
     * and missing text reads as an empty string.
     */
    @JsonClass(generateAdapter = true)
    data class RadioMetadata(
        @Json(name = "radio_id")
        val radioId: Long = 0L,

        @Json(name = "no_metadata_available")
        val noMetadataAvailable: Boolean = false,

        @Json(name = "itunes_song_id")
        val itunesSongId: Long = 0L,

        @Json(name = "artwork_url_small")
        val artworkUrlSmall: String = "",

        @Json(name = "artwork_url_large")
        val artworkUrlLarge: String = "",

        @Json(name = "artist_name")
        val artistName: String = "",

        @Json(name = "preview_url")
        val previewUrl: String = "",

        @Json(name = "track_name")
        val trackName: String = "",

        @Json(name = "metadata")
        val metadata: String = ""
    )
}
