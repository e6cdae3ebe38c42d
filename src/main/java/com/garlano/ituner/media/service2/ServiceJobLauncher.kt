/*
 * Dispatches one of three service jobs by radioState. States 0 and 1 read the player's position,
 * duration and the timeStatistics check on the calling thread, then build a view update on the
 * main dispatcher: a PlaybackStateUpdate for 0 and a PlaybackPositionUpdate for 1. Any other state
 * releases resources when hasNewItem is set. When a station exists and isEnabled is true, it also
 * runs FavouriteStateJob on the default dispatcher.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.FavouriteStateJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServiceJobLauncher(
    private val session: PlaybackController,
    private val hasNewItem: Boolean,
    private val isEnabled: Boolean,
    private val radioState: Int) {
    fun run(scope: CoroutineScope) {
        when (radioState) {
            0 -> {
                val player = session.player
                // Player values are read before the launch, so the main-thread update works on a
                // snapshot taken at dispatch time.
                val isPlaying = player.isPlaying2()
                val position = player.getPosition()
                val duration = player.getDuration2()
                val isShuffled = session.timeStatistics.isAtLeastSdk31()
                scope.launch(Dispatchers.Main) {
                    // Arguments bind by position: hasNewItem fills isPlaying, the sampled
                    // isPlaying fills isResuming, isEnabled fills isShuffled, and the SDK check
                    // fills isRepeating.
                    val abstractTunerJob = PlaybackStateUpdate(
                        this@ServiceJobLauncher.hasNewItem,
                        isPlaying,
                        session,
                        position,
                        this@ServiceJobLauncher.isEnabled,
                        duration,
                        isShuffled
                    )
                    abstractTunerJob()
                }
            }

            1 -> {
                val player = session.player
                val position = player.getPosition()
                val duration = player.getDuration2()
                val isShuffled = session.timeStatistics.isAtLeastSdk31()
                scope.launch(Dispatchers.Main) {
                    val job = PlaybackPositionUpdate(
                        this@ServiceJobLauncher.hasNewItem,
                        session,
                        position,
                        this@ServiceJobLauncher.isEnabled,
                        duration,
                        isShuffled
                    )
                    job()
                }
            }

            else -> {
                val station = session.currentStation
                val hasStation = station != null
                // Favourite status is taken before any release, even for a null station, but
                // reaches FavouriteStateJob only when a station exists.
                val isAvailable = session.isFavourite(station)
                if (this.hasNewItem) {
                    session.releaseResources()
                }
                if (hasStation && isEnabled) {
                    scope.launch(Dispatchers.Default) {
                        val runner = FavouriteStateJob(
                            session, isAvailable
                        )
                        runner.run()
                    }
                }
            }
        }
    }
}
