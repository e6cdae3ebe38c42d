/*
 * Merges a requested volume into the holder's pending change and relaunches the coroutine job for
 * that change.
 */
package com.garlano.ituner.usecases.volume

import com.garlano.ituner.media.service2.SwitchedSuspendLambda
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class VolumeChangeLambda(
    private val holder: VolumeChangeHolder,
    private val volume: Float,
) {
    fun invoke(scope: CoroutineScope) {
        // Stops the earlier job before a new one replaces it.
        holder.job?.cancel("Callback invoked")
        // Keeps the start of a pending change and only moves its end volume
        val change = holder.change
            ?.let { VolumeChange(it.startDate, it.startVolume, volume) }
            ?: VolumeChange(Date(), volume, volume)
        // E.g. a pending 0.2→0.5 change with a new volume of 0.8 stores 0.2→0.8 with the same
        // start, while nothing pending stores 0.8→0.8 dated now.
        holder.change = change

        holder.job = scope.launch(block = SwitchedSuspendLambda(holder, change, null, 11) as suspend CoroutineScope.() -> Unit)
    }
}
