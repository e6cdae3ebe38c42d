package com.garlano.ituner.media.player

import android.support.v4.media.session.PlaybackStateCompat
import com.garlano.ituner.managers.analytics.events.PodcastPlaySuccess
import com.garlano.ituner.managers.analytics.events.RadioPlaySuccess
import com.garlano.ituner.media.service2.CompletionTask
import com.garlano.ituner.media.service2.CoroutineDispatchers
import com.garlano.ituner.media.service2.PositionUpdateTask
import com.garlano.ituner.media.service2.PreparedTask
import com.garlano.ituner.media.service2.ProgressUpdateTask
import com.garlano.ituner.media.service2.StateUpdateTask
import com.garlano.mytuner.dataprovider.db.objects.NonSeekableItem
import com.garlano.mytuner.dataprovider.db.objects.SeekableItem
import com.tordato.radios.sg.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The player events of [mediaPlayer]'s local and remote players (ExoPlayerListener and the cast
 * controller call these): each launches the matching state, completion, prepared, position or
 * progress task on the playback controller. This is variant 11 of the merged
 * TunesDatabaseAccessor, moved here beside the player it serves.
 */
class PlayerEventsCallback(@JvmField val mediaPlayer: LocalRemotePlayer) {

    fun onBufferingChanged(buffering: Boolean) {
        val listener = mediaPlayer.errorHandler
        // With no events listener the change is dropped, and nothing is logged or launched.
        if (listener != null) {
            val controller = listener.player
            val current = controller.currentStation
            FirebaseCrashlytics.getInstance()
                .log("onBufferingChanged(" + buffering + ")   playable=" + current?.getMediaID())
            val canSeek = controller.canSeek(controller.currentStation)
            controller.launch(
                CoroutineDispatchers.mainDispatcher,
                block = StateUpdateTask(controller, buffering, canSeek, 0) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun onCompletion() {
        val listener = mediaPlayer.errorHandler
        if (listener != null) {
            val controller = listener.player
            FirebaseCrashlytics.getInstance().log("onCompletion()   playable=" + controller.currentStation)
            // playRequested is cleared before the completion task is launched, so the task sees it
            // cleared.
            controller.playRequested.set(false)
            controller.launch(
                CoroutineDispatchers.io,
                block = CompletionTask(controller, 0) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun onPlayPauseChanged() {
        val player = mediaPlayer
        val listener = player.errorHandler
        if (listener != null) {
            val controller = listener.player
            val playing = player.isPlaying2()
            val current = controller.currentStation
            FirebaseCrashlytics.getInstance()
                .log("onPlayPauseChanged(" + playing + ")   playable=" + current?.getMediaID())
            player.notifyState(
                if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            )
            val canSeek = controller.canSeek(controller.currentStation)
            controller.launch(
                CoroutineDispatchers.mainDispatcher,
                block = StateUpdateTask(controller, playing, canSeek, 1) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun onPrepared() {
        val listener = mediaPlayer.errorHandler
        if (listener != null) {
            val controller = listener.player
            // The playable is read before the tasks are launched. A later change of the current
            // item does not affect them.
            val playable = controller.currentStation
            val analytics = controller.analytics
            val player = controller.player
            val current = controller.currentStation
            FirebaseCrashlytics.getInstance().log("onPrepared() => " + current?.getMediaID())
            // A successful prepare clears any pending error before the state tasks run.
            controller.pendingError = null
            if (playable is NonSeekableItem) {
                analytics.logEvent(RadioPlaySuccess)
            } else if (playable is SeekableItem) {
                analytics.logEvent(PodcastPlaySuccess)
                val context = controller.usageTracker.context
                // Adds one to the stored podcast play count, which defaults to 0. A count of 4
                // becomes 5.
                com.bumptech.glide.c.q(
                    context, R.string.pref_key_other_podcast_play_count,
                    com.bumptech.glide.c.j(context, R.string.pref_key_other_podcast_play_count, 0L) + 1L
                )
            }
            // Position, duration and playing state are read once on the calling thread. Both tasks
            // below get the same snapshot.
            val position = player.getPosition()
            val duration = player.getDuration2()
            val playing = player.isPlaying2()
            player.notifyState(
                if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            )
            controller.launch(
                CoroutineDispatchers.io,
                block = PreparedTask(playing, controller, playable, 1) as suspend CoroutineScope.() -> Unit
            )
            val canSeek = controller.canSeek(controller.currentStation)
            controller.launch(
                CoroutineDispatchers.defaultDispatcher,
                block = PositionUpdateTask(playing, controller, position, canSeek, duration)
                    as suspend CoroutineScope.() -> Unit
            )
        }
    }

    fun onProgressUpdate() {
        val listener = mediaPlayer.errorHandler
        if (listener != null) {
            val controller = listener.player
            val player = controller.player
            val position = player.getPosition()
            val duration = player.getDuration2()
            // Read once here, so the task gets values from one moment and not values from while it
            // runs.
            val playing = player.isPlaying2()
            // Playback state code: 4 while playing, 5 otherwise
            val state = if (playing) 4 else 5
            val canSeek = controller.canSeek(controller.currentStation)
            controller.launch(
                CoroutineDispatchers.defaultDispatcher,
                block = ProgressUpdateTask(controller, state, position, canSeek, duration, playing)
                    as suspend CoroutineScope.() -> Unit
            )
        }
    }
}
