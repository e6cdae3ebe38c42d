package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackErrorCode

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
        // isPlaying wins over isResuming; with both false the state is 5.
        val state =
            if (isPlaying) 3 else if (isResuming) 4 else 5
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
            PlaybackErrorCode.NONE,
            if (isResuming) true else isRepeating
        )
    }
}
