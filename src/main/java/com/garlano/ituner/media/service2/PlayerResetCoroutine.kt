/*
 * Performs one of four reset actions chosen by type. Type 0 pushes a stopped view, and type 1
 * resets the active player and reports whether it was playing. Type 2 only reports that, and any
 * other type resets the active player.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState

class PlayerResetCoroutine(
    private val session: PlaybackController,
    private val type: Int
) {
    // Types 1 and 2 return whether the player was playing, the others return Unit.
    operator fun invoke(): Any {
        return when (type) {
            0 -> {
                val consent = session.consentStore
                // Stopped view (PlaybackStateCompat state 1) with zero position and duration.
                session.service.updateView2(
                    PlayerState.STOPPED, 0L, consent.hasPrevious(), consent.hasNext(),
                    session.currentStation, false, 0L, null, PlayerError.NONE, false
                )
                Unit
            }

            1 -> {
                val player = session.player
                val isPlaying = player.isPlaying2()
                // The error handler is detached across the reset, then set to session.listener
                // regardless of what it held before.
                player.errorHandler = null
                player.activePlayer.reset()
                player.errorHandler = session.listener
                isPlaying
            }

            2 -> session.player.isPlaying2()
            else -> {
                session.player.activePlayer.reset()
                Unit
            }
        }
    }
}
