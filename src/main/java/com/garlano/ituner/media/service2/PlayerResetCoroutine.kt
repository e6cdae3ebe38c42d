package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlaybackErrorCode

class PlayerResetCoroutine(
    private val session: PlaybackController,
    private val type: Int
) {
    // Types 1 and 2 return whether the player was playing, the others return Unit.
    operator fun invoke(): Any {
        // Only types 1 and 2 touch the player's playing state; 0 only refreshes the view.
        return when (type) {
            0 -> {
                val consent = session.consentStore
                // View state 1 with zero position and duration, shuffle and repeat off.
                session.service.updateView2(
                    1, 0L, consent.isFavorite(), consent.isFree(),
                    session.currentStation, false, 0L, null, PlaybackErrorCode.NONE, false
                )
                Unit
            }

            1 -> {
                val player = session.player
                val isPlaying = player.isPlaying2()
                // The listener is detached for the reset and then set to session.listener,
                // whatever was attached before.
                player.playerListener = null
                player.playerAdapter.reset()
                player.playerListener = session.listener
                isPlaying
            }

            2 -> session.player.isPlaying2()
            else -> {
                session.player.playerAdapter.reset()
                Unit
            }
        }
    }
}
