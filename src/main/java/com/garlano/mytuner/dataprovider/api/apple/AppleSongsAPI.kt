/*
 * Turns a stream's ICY title into song details with one blocking HTTP search. getSongInfo builds
 * the query and runs it on a shared OkHttpClient. It pulls the results array out with org.json,
 * hands it to a Moshi adapter built once in the companion, and copies the first hit into
 * AppleSongMetadata. AppleSearchResult is the parse target for each hit.
 */
package com.garlano.mytuner.dataprovider.api.apple

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class AppleSongsAPI {
    companion object {
        // The song lookup of the backend stand-in (stubs/servers/backend.py), in the shape of the
        // store's search API
        private const val SEARCH_URL = "http://127.0.0.1:18080/itunes/search"

        /**
         * One client is shared by every call, so connections are reused. callTimeout caps the
         * whole call at 10 seconds, after which it fails with an IOException that getSongInfo does
         * not catch.
         */
        private val client = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()
        /**
         * This is built once. The reflection factory is added last, so it serves only types that
         * no earlier adapter handles.
         */
        private val resultsAdapter = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
            .adapter<List<AppleSearchResult>>(Types.newParameterizedType(List::class.java, AppleSearchResult::class.java))

        /**
         * Looks the ICY title ("Artist - Track") up as a song; null when nothing matches.
         */
        @JvmStatic
        fun getSongInfo(icyMetadata: String?, icyUrl: String?): AppleSongMetadata? {
            // Null, empty or whitespace-only input returns null without a network call.
            if (icyMetadata.isNullOrBlank()) return null
            // Every separator is replaced, so "Artist - Track - Live" becomes the term "Artist
            // Track Live". limit 1 asks for at most one hit.
            val url = SEARCH_URL.toHttpUrl().newBuilder()
                .addQueryParameter("term", icyMetadata.replace(" - ", " "))
                .addQueryParameter("entity", "song")
                .addQueryParameter("limit", "1")
                .build()
            // execute() blocks the calling thread until the reply or the timeout. use closes the
            // response on every return path.
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) return null
                // A body without a results array gives null, and a body that is not a JSON object
                // makes JSONObject throw. The array is turned back into text so that the Moshi
                // list adapter can parse it.
                val results = JSONObject(response.body!!.string()).optJSONArray("results") ?: return null
                // An empty array gives null through firstOrNull.
                val song = resultsAdapter.fromJson(results.toString())?.firstOrNull() ?: return null
                return AppleSongMetadata(song.artistName, song.trackName, song.artwork, song.trackId, song.previewUrl)
            }
        }
    }

    /**
     * Every field is nullable, so a hit that lacks any key still parses and passes null on into
     * AppleSongMetadata.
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
