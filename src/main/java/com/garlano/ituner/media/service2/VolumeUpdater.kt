/*
 * Extends PlaybackController to set or clear its reporting flag from the playback state, and to
 * run VolumeChangeLambda with the new volume on the IO dispatcher when a station and metadata are
 * both known.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.usecases.volume.VolumeChangeLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun PlaybackController.updateVolume(
    isPlaying: Boolean,
    volume: Float
) {
    val canTouchAnalytics = currentStation != null && currentMetadata != null

    if (isPlaying) {
        if (canTouchAnalytics) {
            reportingEnabled.set(true)
        }
    } else {
        // Pausing or stopping clears the flag even when the station or metadata is missing, but
        // playing sets it only when both exist.
        reportingEnabled.set(false)
    }

    if (canTouchAnalytics) {
        withContext(Dispatchers.IO) { VolumeChangeLambda(keysetHandle, volume).invoke(this) }
    }
}
