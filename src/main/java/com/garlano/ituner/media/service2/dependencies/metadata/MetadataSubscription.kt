package com.garlano.ituner.media.service2.dependencies.metadata

import com.garlano.ituner.media.player.LocalRemotePlayer
import com.garlano.ituner.utils.TimeFormatter
import com.garlano.mytuner.dataprovider.api.apple.AppleSongMetadata
import com.garlano.mytuner.dataprovider.api.apple.AppleSongsAPI
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import java.io.IOException
import java.util.Date

/**
 * The now-playing updates of one radio (PlaybackController.subscribeMetadata collects them while
 * the local player plays): each stream title the player reads (ICY metadata, through
 * [LocalRemotePlayer.metadata]) is looked up as a song (AppleSongsAPI) and emitted.
 */
class MetadataSubscription(private val radioId: Long, private val deviceToken: String?) {

    fun updates(player: LocalRemotePlayer): Flow<Update> = callbackFlow {
        player.metadata = MetadataSource(this)
        // The title the player read before this subscription comes first.
        trySend(player.localPlayer.mContentId)
        awaitClose { if (player.metadata?.producer === this) player.metadata = null }
    }
        .filter { it.isNotEmpty() }
        .distinctUntilChanged()
        .map { title ->
            // A failed lookup shows the stream's own title.
            val song = try {
                AppleSongsAPI.getSongInfo(title, null)
            } catch (e: Exception) {
                null
            }
            Update(radioId, title, song ?: AppleSongMetadata.EMPTY, TimeFormatter.currentDate())
        }

    /** One stream title and the song found for it ([AppleSongMetadata.EMPTY] when none), read at [date]. */
    class Update(val radioId: Long, val title: String, val song: AppleSongMetadata, val date: Date) {
        fun toTrackMetadata(source: String): TrackMetadata {
            if (song.trackName.isNullOrBlank()) {
                return TrackMetadata(title, null, null, null, null, date, source)
            }
            return TrackMetadata(song.trackName, song.artist, null, song.artworkUrl, song.trackId, date, source)
        }
    }

    companion object {
        const val POLL_SECONDS = 30
        const val SOURCE = "ICY_PARSE_APPLE"

        /** A failed read is retried after a pause while it is an I/O failure. */
        suspend fun shouldRetry(cause: Throwable): Boolean {
            if (cause !is IOException) return false
            delay(POLL_SECONDS * 1000L)
            return true
        }
    }
}
