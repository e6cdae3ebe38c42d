package com.garlano.mytunerlib.suspendable.empty

import com.garlano.mytunerlib.suspendable.Failure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Both flows complete at once without emitting, and playback is always reported unhealthy.
 */
class EmptyFlowSource : Failure {
    override fun observeState(): Flow<Nothing> = emptyFlow()
    
    override fun observeStateAfter(time: Long): Flow<Nothing> = emptyFlow()
    
    override suspend fun isPlaybackHealthy() =
        false
}
