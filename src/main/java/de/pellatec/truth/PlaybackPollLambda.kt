/*
 * Polls for playback states in a loop until the scope is cancelled, emitting each non-null state
 * to the collector and waiting owner.config.pollDelayMs between rounds. Mode 0 asks owner.resolve
 * only when the current channel equals ChannelDefaults.required; every other mode calls
 * owner.poll.
 */
package de.pellatec.truth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

class PlaybackPollLambda(
    private val mode: Int,
    private val owner: AppComponents,
    private val collector: FlowCollector<PlaybackState>
) {
    // Mode 0 resolves a state only for the expected channel; any other mode polls the owner directly.
    suspend operator fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            while (scope.isActive) {
                val channel = owner.channelProvider.get()
                val state =
                    if (channel == ChannelDefaults.required) {
                        owner.resolve(PollRequest.DEFAULT, channel)
                    } else {
                        null
                    }
                if (state != null) {
                    collector.emit(state)
                }

                // delay also ends the loop early by throwing when the scope is cancelled.
                delay(owner.config.pollDelayMs)
            }
        } else {
            while (scope.isActive) {
                val state = owner.poll()
                if (state != null) {
                    collector.emit(state)
                }

                delay(owner.config.pollDelayMs)
            }
        }
    }
}
