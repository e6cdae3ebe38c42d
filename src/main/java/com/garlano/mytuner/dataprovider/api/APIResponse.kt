/*
 * Declares the JSON shapes of the backend's replies, nested in one holder class and mapped by
 * Moshi through the @Json names. Most replies extend BaseResponse, so they carry its error fields
 * next to their payload. The payloads nest: Home leads to HomeTab, then HomeTabEntry, then
 * APIPodcast, and PodcastEpisodeExtendedInfo leads to chapters, highlights and transcript
 * segments. Non-null fields start from a default such as 0, "" or an empty list, and the others
 * start from null.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds no state and only groups the response types, so callers name them as APIResponse.Search
 * and the like.
 */
class APIResponse {
    /**
     * One now-playing record of a station, keyed by radio_id. Under the generated adapter, an
     * absent key keeps the constructor default, so a missing itunes_song_id reads as 0 and missing
     * artwork URLs read as empty strings, not null.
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

    /** Fields every reply carries; error_code 0 means success. */
    open class BaseResponse {
        /**
         * The field starts at 0, the success value, so a reply built without setting it counts as
         * success.
         */
        @Json(name = "error_code")
        @JvmField
        var errorCode: Int = 0

        /**
         * This stays null unless the server sends a message.
         */
        @Json(name = "error_message")
        @JvmField
        var errorMessage: String? = null
    }

    /**
     * deviceToken stays null when the reply has none, so callers check it before storing or
     * sending it.
     */
    @JsonClass(generateAdapter = true)
    class RegisterDevice : BaseResponse() {
        @Json(name = "device_token")
        @JvmField
        var deviceToken: String? = null
    }

    /**
     * A null searchResults differs from an empty list: the first means the key was not set, and
     * the second means a search with no hits.
     */
    @JsonClass(generateAdapter = true)
    class Search : BaseResponse() {
        @Json(name = "search_results")
        @JvmField
        var searchResults: List<SearchResult>? = null

        @Json(name = "search_uuid")
        @JvmField
        var searchUuid: String? = null
    }

    /**
     * This is not a reply of its own but one element of Search.searchResults, so it has no error
     * fields. Its type is a plain string that callers compare to tell kinds of results apart.
     */
    @JsonClass(generateAdapter = true)
    class SearchResult {
        @Json(name = "artist_name")
        @JvmField
        var artistName: String? = null

        @JvmField
        var id: Long = 0L

        @Json(name = "artwork_url")
        @JvmField
        var artworkUrl: String = ""

        @JvmField
        var name: String = ""

        @JvmField
        var type: String = ""
    }

    /**
     * geocodes defaults to an empty list, so it can be iterated without a null check. latitude and
     * longitude default to 0.0, which is also a real coordinate, so an unset position looks the
     * same as 0,0.
     */
    class Geolocation : BaseResponse() {
        @JvmField
        var latitude: Double = 0.0

        @JvmField
        var longitude: Double = 0.0

        @JvmField
        var geocodes: List<String> = emptyList()

        @Json(name = "country_code")
        @JvmField
        var countryCode: String? = null
    }

    /**
     * This is shared by PodcastTops and HomeTabEntry. position defaults to 0, like id.
     */
    class APIPodcast {
        @JvmField
        var id: Long = 0L

        @JvmField
        var name: String? = null

        @Json(name = "artist_name")
        @JvmField
        var artist: String? = null

        @Json(name = "artwork_url")
        @JvmField
        var artworkUrl: String? = null

        @JvmField
        var position: Int = 0
    }

    /**
     * It resembles APIPodcast but has a description and no position, and it arrives wrapped in
     * PodcastInfo.
     */
    class APIPodcastInfo {
        @JvmField
        var id: Long = 0L

        @JvmField
        var name: String? = null

        @JvmField
        var description: String? = null

        @Json(name = "artist_name")
        @JvmField
        var artist: String? = null

        @Json(name = "artwork_url")
        @JvmField
        var artworkUrl: String? = null
    }

    /**
     * duration is a nullable Long, so an unknown length is null rather than 0. publishDate is kept
     * as the raw string and is not parsed here.
     */
    class APIPodcastEpisode {
        @JvmField
        var id: Long = 0L

        @JvmField
        var title: String? = null

        @JvmField
        var description: String? = null

        @JvmField
        var url: String? = null

        @JvmField
        var duration: Long? = null

        @Json(name = "publish_date")
        @JvmField
        var publishDate: String? = null
    }

    class PodcastTops : BaseResponse() {
        @JvmField
        var podcasts: List<APIPodcast>? = null
    }

    class PodcastInfo : BaseResponse() {
        @Json(name = "podcast_info")
        @JvmField
        var podcastInfo: APIPodcastInfo? = null
    }

    class PodcastEpisodes : BaseResponse() {
        @JvmField
        var episodes: List<APIPodcastEpisode>? = null
    }

    class PodcastEpisodeExtendedInfo : BaseResponse() {
        @Json(name = "extended_info")
        @JvmField
        var extendedInfo: APIExtendedInfo? = null
    }

    /**
     * Each of the three lists is nullable on its own, so an episode can have chapters but no
     * transcript.
     */
    class APIExtendedInfo {
        @JvmField
        var chapters: List<APIChapter>? = null

        @JvmField
        var highlights: List<APIHighlight>? = null

        @JvmField
        var transcript: List<APITranscriptSegment>? = null
    }

    /** A chapter: its start as "mm:ss" or "h:mm:ss" and its title. */
    class APIChapter {
        @Json(name = "start_time")
        @JvmField
        var startTime: String = ""

        @JvmField
        var title: String = ""
    }

    /** A quoted moment of an episode: where it starts ("mm:ss" or "h:mm:ss"), the quote and its context. */
    class APIHighlight {
        @JvmField
        var timestamp: String = ""

        @JvmField
        var quote: String = ""

        @JvmField
        var context: String = ""
    }

    /**
     * start and end are numbers, unlike the string times of APIChapter and APIHighlight, so they
     * need no parsing.
     */
    class APITranscriptSegment {
        @JvmField
        var start: Double = 0.0

        @JvmField
        var end: Double = 0.0

        @JvmField
        var text: String = ""
    }

    /**
     * Each RadioMetadata carries its own radioId, so one reply can cover several stations.
     */
    class Metadata : BaseResponse() {
        @JvmField
        var metadata: List<RadioMetadata>? = null
    }

    class Home : BaseResponse() {
        @JvmField
        var tabs: List<HomeTab>? = null
    }

    class HomeTab {
        @JvmField
        var type: String = ""

        @JvmField
        var name: String = ""

        @JvmField
        var items: List<HomeTabEntry>? = null
    }

    /**
     * radioId and podcast are both nullable, so an entry may name a station, a podcast or neither,
     * and readers check each one.
     */
    class HomeTabEntry {
        @Json(name = "radio_id")
        @JvmField
        var radioId: Long? = null

        @JvmField
        var podcast: APIPodcast? = null
    }
}
