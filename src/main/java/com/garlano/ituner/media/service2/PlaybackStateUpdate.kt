/*
 * Turns the playing and resuming flags into a player state and pushes it to the service view,
 * together with position, duration, the queue's previous/next availability and the current
 * station.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState

class PlaybackStateUpdate(
    private val isPlaying: Boolean,
    private val isResuming: Boolean,
    private val controller: PlaybackController,
    private val position: Long,
    private val isShuffled: Boolean,
    private val duration: Long,
    private val isRepeating: Boolean
) {
    operator fun invoke() {
        val consent = controller.consentStore
        val service = controller.service
        val station = controller.currentStation
        // isPlaying wins over isResuming; with both false the state is STOPPED.
        val state =
            if (isPlaying) PlayerState.PLAYING else if (isResuming) PlayerState.PAUSED else PlayerState.STOPPED
        val isFavorite = consent.hasPrevious()
        val isFree = consent.hasNext()
        service.updateView2(
            state,
            position,
            isFavorite,
            isFree,
            station,
            isShuffled,
            duration,
            null,
            PlayerError.NONE,
            if (isResuming) true else isRepeating
        )
    }
}
