package com.garlano.mytuner.dataprovider.api.apple

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class AppleSongsAPI {
    /**
     * All fields are nullable and start as null, so keys absent from a search result stay null and
     * do not fail the parse.
     */
    @JsonClass(generateAdapter = true)
    class AppleSearchResult {
        @Json(name = "artistName")
        var artistName: String? = null

        @Json(name = "trackName")
        var trackName: String? = null

        @Json(name = "artworkUrl60")
        var artwork: String? = null

        @Json(name = "trackId")
        var trackId: Long? = null

        @Json(name = "previewUrl")
        var previewUrl: String? = null

        override fun toString(): String {
            return "AppleSearchResult(artistName=$artistName, trackName=$trackName, artwork=$artwork, trackId=$trackId, previewUrl=$previewUrl)"
        }
    }
}
