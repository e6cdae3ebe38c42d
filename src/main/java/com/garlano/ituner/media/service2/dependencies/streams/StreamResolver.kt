package com.garlano.ituner.media.service2.dependencies.streams

import android.net.Uri
import com.garlano.ituner.media.service2.dependencies.streams.parser.ParseError
import com.garlano.ituner.media.service2.dependencies.streams.parser.ParseSuccess
import com.garlano.ituner.media.service2.dependencies.streams.parser.SkippedStream
import com.garlano.ituner.media.service2.dependencies.streams.parser.StreamUrlHelper
import com.garlano.mytuner.dataprovider.db.objects.StreamOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedList
import java.util.Locale
import java.util.Stack

/**
 * Picks the stream URLs of a station one by one for PlaybackController. The station's streams are
 * tried in order, and within a stream its URLs in order. A playlist URL (.m3u, .pls, .asx) is
 * fetched and its entries are tried before the stream's next URL. All fields are guarded by [lock].
 */
class StreamResolver {
    val lock = Any()

    /** Streams of the station not tried yet; null until a station is prepared. */
    var lists: LinkedList<StreamOwner>? = null

    /** Set once the first stream of the current station has been taken. */
    var started = false

    /** The stream whose URLs are being tried. */
    var currentStream: StreamOwner? = null

    /** URLs of [currentStream] not tried yet. */
    var urls: LinkedList<String>? = null

    /** Entries of a fetched playlist, tried before the next URL of [urls]. */
    var retryUrls: Stack<String>? = null

    /**
     * The next URL of the current stream, or null when it has none left. URLs of a protocol the
     * player does not take (rtmp) are skipped and reported to [callback].
     */
    fun pollStream(callback: (Any) -> Unit): SelectedStreamResult? {
        val queue = urls ?: return null
        val stream = currentStream ?: return null
        while (true) {
            val url = queue.poll() ?: return null
            val scheme = Uri.parse(url).scheme?.lowercase(Locale.ROOT)
            if (scheme != null && scheme in StreamUrlHelper.streamProtocols) {
                callback(SkippedStream(url))
                continue
            }
            return SelectedStreamResult(url, stream)
        }
    }

    /**
     * The URL to hand to the player: mms:// becomes http://, and a playlist is fetched and parsed.
     * The playlist's first entry is returned and the others wait in [retryUrls]; a playlist that
     * cannot be read or holds no entry is returned as it is, so the player's failure moves on to the
     * next URL. Runs blocking I/O: call it off the main thread.
     */
    fun resolveUrl(result: SelectedStreamResult): String {
        val url = StreamUrlHelper.convertMmsToHttp(result.selectedStream)[0] as String
        if (!isPlaylist(url)) {
            return url
        }
        val parsed = parsePlaylist(url)
        FirebaseCrashlytics.getInstance().log("StreamResolver $parsed")
        if (parsed !is ParseSuccess) {
            return url
        }
        val entries = parsed.directStreams.map { it.toString() } + parsed.playlistStreams.map { it.toString() }
        if (entries.isEmpty()) {
            return url
        }
        synchronized(lock) {
            val retry = retryUrls ?: Stack<String>().also { retryUrls = it }
            // Pushed last to first, so the second entry is popped next.
            for (entry in entries.drop(1).asReversed()) {
                retry.push(entry)
            }
        }
        val first = entries[0]
        return if (isPlaylist(first)) resolveUrl(SelectedStreamResult(first, result.owner)) else first
    }

    private fun isPlaylist(url: String): Boolean {
        val path = (Uri.parse(url).path ?: url).lowercase(Locale.ROOT)
        return StreamUrlHelper.playlistExtensions.any { path.endsWith(it) }
    }

    private fun parsePlaylist(url: String): Any {
        val text = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            try {
                if (connection.responseCode !in 200..299) return ParseError(url)
                connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            return ParseError(url)
        }
        val path = (Uri.parse(url).path ?: url).lowercase(Locale.ROOT)
        val entries = when {
            path.endsWith(".pls") -> text.lines().map { it.trim() }
                .filter { it.startsWith("File", ignoreCase = true) && it.contains('=') }
                .map { it.substringAfter('=').trim() }
            path.endsWith(".asx") -> Regex("<ref\\s+href\\s*=\\s*\"([^\"]+)\"", RegexOption.IGNORE_CASE)
                .findAll(text).map { it.groupValues[1].trim() }.toList()
            else -> text.lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        }
        val direct = ArrayList<Uri>()
        val playlists = ArrayList<Uri>()
        for (entry in entries) {
            val absolute = try {
                Uri.parse(URL(URL(url), entry).toString())
            } catch (e: MalformedURLException) {
                continue
            }
            if (isPlaylist(absolute.toString())) playlists.add(absolute) else direct.add(absolute)
        }
        return if (direct.isEmpty() && playlists.isEmpty()) ParseError(url) else ParseSuccess(direct, playlists)
    }
}
