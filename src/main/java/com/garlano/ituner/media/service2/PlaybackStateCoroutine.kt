/*
 * Carries out one playback-state or media-session request for the controller as a suspend function
 * of a CoroutineScope. invoke checks sessionKind first: kind 1 stops playback and resets the view,
 * and kind 0 pauses the active player. Any other kind falls through to run(), where stateIndex
 * picks the action. Index 0 restores volume, index 1 saves history, and every other index pushes a
 * view state to the service. The secondary constructor always sets stateIndex to -1, so if its
 * kind is neither 0 nor 1, run() shows the CONNECTING view.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.state.PlayerError
import com.garlano.ituner.media.service2.state.PlayerState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * sessionKind defaults to -1, so instances built with the primary constructor always go through
 * run().
 */
internal class PlaybackStateCoroutine(
    private val stateIndex: Int,
    private val playWhenReady: Boolean,
    private val controller: PlaybackController,
    private val sessionKind: Int = -1,
) : suspend (CoroutineScope) -> Unit {

    /** The media session's form: kind 1 stops playback (onStop), kind 0 pauses it (onPause). */
    constructor(controller: PlaybackController, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, kind: Int) : this(-1, false, controller, kind)

    /**
     * Example: kind 1 calls stopPlayback() and then runs PlayerResetCoroutine with 0 on the main
     * immediate dispatcher. Kind 5 ignores both session branches and runs run().
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (sessionKind) {
            1 -> {
                controller.stopPlayback()
                // The player's reset detaches its listener, so the stopped view (kind 0) is shown here.
                withContext(CoroutineDispatchers.mainImmediateDispatcher) { PlayerResetCoroutine(controller, 0)() }
            }
            // The pause call is made on the main dispatcher, not on whatever context invoke was
            // called from.
            0 -> withContext(CoroutineDispatchers.mainDispatcher) { controller.player.activePlayer.pause() }
            else -> run()
        }
    }

    suspend fun run() {
        when (stateIndex) {
            0 -> {
                // Restore full volume and resume if requested
                controller.player.activePlayer.setVolume(1f)
                // Volume is set back to 1 in every case, but playback only resumes when
                // playWhenReady is true.
                if (playWhenReady) controller.player.activePlayer.play()
            }
            1 -> {
                controller.apply {
                    if (playWhenReady) {
                        // When playWhenReady is set, history is saved from currentMetadata before
                        // the metadata subscription is dropped.
                        playbackState.reset()
                        saveHistory(currentMetadata, true)
                        unsubscribeMetadata()
                    }
                    // Reporting is switched off for index 1 whether or not playWhenReady is set.
                    reportingEnabled.set(false)
                }
            }
            2 -> {
                // PLAYING
                controller.apply {
                    // Index 2 reports PLAYING with no error. Its final flag is true, as for index
                    // 3, while index 4 and the fallback pass false.
                    service.updateView2(
                        PlayerState.PLAYING,
                        0L,
                        consentStore.hasPrevious(),
                        consentStore.hasNext(),
                        currentStation,
                        playWhenReady,
                        0L,
                        null,
                        PlayerError.NONE,
                        true
                    )
                }
            }
            3 -> {
                // PLAYABLE_UNAVAILABLE
                controller.apply {
                    // Index 3 shows PAUSED with UNKNOWN_ERROR and keeps the final flag true.
                    service.updateView2(
                        PlayerState.PAUSED,
                        0L,
                        consentStore.hasPrevious(),
                        consentStore.hasNext(),
                        currentStation,
                        playWhenReady,
                        0L,
                        null,
                        PlayerError.UNKNOWN_ERROR,
                        true
                    )
                }
            }
            4 -> {
                // GEOLOCATION_INVALID
                controller.apply {
                    // Index 4 shows PAUSED with LOCATION_ERROR and passes false as the final flag.
                    service.updateView2(
                        PlayerState.PAUSED,
                        0L,
                        consentStore.hasPrevious(),
                        consentStore.hasNext(),
                        currentStation,
                        playWhenReady,
                        0L,
                        null,
                        PlayerError.LOCATION_ERROR,
                        false
                    )
                }
            }
            else -> {
                // BUFFERING
                controller.apply {
                    // Any index outside 0 to 4, including the -1 set by the secondary constructor,
                    // shows CONNECTING with no error.
                    service.updateView2(
                        PlayerState.CONNECTING,
                        0L,
                        consentStore.hasPrevious(),
                        consentStore.hasNext(),
                        currentStation,
                        playWhenReady,
                        0L,
                        null,
                        PlayerError.NONE,
                        false
                    )
                }
            }
        }
    }
}
