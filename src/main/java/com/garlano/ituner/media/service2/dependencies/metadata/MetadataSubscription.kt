package com.garlano.ituner.media.service2.dependencies.metadata

import com.garlano.ituner.utils.TimeFormatter
import com.garlano.mytuner.dataprovider.api.APIResponse
import com.garlano.mytuner.dataprovider.api.MetadataApi2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import java.util.Date

/**
 * The now-playing updates of one radio from the metadata API (PlaybackController.subscribeMetadata
 * collects them while the local player plays): the API is asked every [POLL_SECONDS] seconds and a
 * new update is emitted when its answer changes.
 */
class MetadataSubscription(private val radioId: Long, private val deviceToken: String?) {

    fun updates(): Flow<Update> = flow {
        var last: APIResponse.RadioMetadata? = null
        var first = true
        while (true) {
            val now = System.currentTimeMillis() / 1000
            val metadata = MetadataApi2.getRadioMetadata(radioId, now, deviceToken)
            if (first || metadata != last) {
                emit(Update(radioId, metadata, TimeFormatter.currentDate()))
                last = metadata
                first = false
            }
            delay(POLL_SECONDS * 1000L)
        }
    }

    /** One answer of the API, taken at [date]; no metadata gives an empty track. */
    class Update(val radioId: Long, val metadata: APIResponse.RadioMetadata?, val date: Date) {
        fun toTrackMetadata(source: String): TrackMetadata {
            val m = metadata ?: return TrackMetadata.empty(radioId.toString(), date, source)
            return TrackMetadata(
                m.trackName.ifBlank { m.metadata },
                m.artistName.ifBlank { null },
                null,
                m.artworkUrlLarge.ifBlank { null },
                m.itunesSongId.takeIf { it != 0L },
                date,
                source
            )
        }
    }

    companion object {
        const val POLL_SECONDS = 30
        const val SOURCE = "api"

        /** A failed read is retried after a pause while it is an I/O failure. */
        suspend fun shouldRetry(cause: Throwable): Boolean {
            if (cause !is IOException) return false
            delay(POLL_SECONDS * 1000L)
            return true
        }
    }
}
