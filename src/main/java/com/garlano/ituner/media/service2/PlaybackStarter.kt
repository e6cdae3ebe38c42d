/*
 * Starts playback on the controller's active player, setting the volume before play. When
 * seekToDefault is set and the player is local, a retry job goes to the main dispatcher before the
 * seek to the default position. The playback-started notice is always launched on the default
 * dispatcher, and run does not wait for either job.
 */
package com.garlano.ituner.media.service2

import com.garlano.mytuner.dataprovider.db.objects.MediaItem2
import kotlinx.coroutines.launch

internal class PlaybackStarter(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val seekToDefault: Boolean,
    private val playerController: PlaybackController,
    private val station: MediaItem2,
    private val autoPlay: Boolean,
) {
    suspend fun run() {
        val localRemotePlayer = playerController.player
        if (seekToDefault && localRemotePlayer.isLocalPlayer()) {
            scope.launch(CoroutineDispatchers.mainDispatcher) {
                retryPlayback(playerController, station, autoPlay)
            }
            localRemotePlayer.getActivePlayer().seekToDefaultPosition()
        }
        localRemotePlayer.getActivePlayer().setVolume(playerController.volume)
        localRemotePlayer.getActivePlayer().play()
        scope.launch(CoroutineDispatchers.defaultDispatcher) {
            notifyPlaybackStarted(seekToDefault, playerController, station)
        }
    }
}
