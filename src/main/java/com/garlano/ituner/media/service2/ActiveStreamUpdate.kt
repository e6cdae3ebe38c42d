package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A play with a stream already set (PlaybackStartCoroutine): the active player resumes it on the main thread. */
internal class ActiveStreamUpdate(
    @Suppress("UNUSED_PARAMETER") isNonSeekable: Boolean,
    private val session: PlaybackController,
    @Suppress("UNUSED_PARAMETER") station: MediaItem2,
    @Suppress("UNUSED_PARAMETER") isFavourite: Boolean
) {
    suspend operator fun invoke() = withContext(Dispatchers.Main) { session.player.activePlayer.play() }
}
