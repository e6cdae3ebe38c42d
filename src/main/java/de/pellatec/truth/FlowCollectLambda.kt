/*
 * Runs the playback polling loop for one flow collector inside a coroutineScope, so invoke
 * suspends until that loop ends or is cancelled.
 */
package de.pellatec.truth

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FlowCollectLambda(
    private val mode: Int,
    private val owner: AppComponents
) {
    suspend operator fun invoke(value: FlowCollector<PlaybackState>) {
        coroutineScope {
            PlaybackPollLambda(mode, owner, value).invoke(this)
        }
    }
}
