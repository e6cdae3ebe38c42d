package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState
import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import kotlinx.coroutines.CoroutineScope

/*
 * The jobs TunesDatabaseAccessor variant 11 launches on the playback controller for each player event, written
 * from its calls: each brings the session's playback state (through MediaService2.updateView2) in
 * line with what the player reported.
 */

/** Shows [state] for the current station with the player's position and duration. */
private fun PlaybackController.showState(state: PlayerState, position: Long, duration: Long) {
    val station = currentStation
    service.updateView2(
        state, position, consentStore.hasPrevious(), consentStore.hasNext(), station,
        isFavourite(station), duration, currentMetadata, PlayerError.NONE,
        state == PlayerState.PLAYING || state == PlayerState.CONNECTING
    )
}

/** The players show the current song ([PlaybackController.currentMetadata]) with the player's state. */
internal fun PlaybackController.showMetadata() {
    val canSeek = canSeek(currentStation)
    showState(
        if (player.isPlaying2()) PlayerState.PLAYING else PlayerState.PAUSED,
        if (canSeek) player.getPosition() else 0L, if (canSeek) player.getDuration2() else 0L
    )
}

/** Kind 0: buffering changed ([flag] = buffering); kind 1: play/pause changed ([flag] = playing). */
class StateUpdateTask(
    private val controller: PlaybackController,
    private val flag: Boolean,
    private val canSeek: Boolean,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val player = controller.player
        val state = when {
            kind == 0 && flag -> PlayerState.CONNECTING
            kind == 0 -> if (player.isPlaying2()) PlayerState.PLAYING else PlayerState.PAUSED
            flag -> PlayerState.PLAYING
            else -> PlayerState.PAUSED
        }
        // Radio streams have no position to show.
        controller.showState(state, if (canSeek) player.getPosition() else 0L, if (canSeek) player.getDuration2() else 0L)
    }
}

/** The playable played to its end: the play is finished (history saved) and the view stopped. */
class CompletionTask(
    private val controller: PlaybackController,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.finishPlayback(true)
        controller.showState(PlayerState.STOPPED, 0L, 0L)
    }
}

/** The player prepared [playable]: the play counts as successful when it plays. */
class PreparedTask(
    private val playing: Boolean,
    private val controller: PlaybackController,
    private val playable: MediaItem2?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A prepared item that does not play (paused meanwhile) is not counted.
        if (playable != null && playing) {
            controller.recordSuccessfulPlay(playable)
        }
    }
}

/** Shows the prepared player's state, position and duration. */
class PositionUpdateTask(
    private val playing: Boolean,
    private val controller: PlaybackController,
    private val position: Long,
    private val canSeek: Boolean,
    private val duration: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.showState(
            if (playing) PlayerState.PLAYING else PlayerState.PAUSED,
            if (canSeek) position else 0L, if (canSeek) duration else 0L
        )
    }
}

/** A progress tick ([state] 4 = playing, 5 = paused) while a seekable item plays. */
class ProgressUpdateTask(
    private val controller: PlaybackController,
    private val state: Int,
    private val position: Long,
    private val canSeek: Boolean,
    private val duration: Long,
    private val playing: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.progressReporter.count++
        // Only seekable items show their progress.
        if (canSeek) {
            controller.showState(if (state == 4) PlayerState.PLAYING else PlayerState.PAUSED, position, duration)
        }
    }
}
