/*
 * Defines the suspending blocks that a LocationFetcher runs in a coroutine scope, with variant
 * choosing one of three jobs. The first asks connectivity for location updates built from the
 * owner's settings. The other two collect a source flow into a SyncCollector: one builds its
 * source from the owner, the other from the network state flow.
 */
package com.garlano.mytunerlib.flow2

import coil.compose.l
import coil.compose.p_2
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataFlow
import com.garlano.mytunerlib.common.FlowOperatorLambda
import com.garlano.mytunerlib.core.remote.api.LocationRequest2
import com.garlano.mytunerlib.measurement.cell.network.NetworkFlowSource
import com.garlano.mytunerlib.media.stream.source.StateSourceFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.d0
import kotlinx.coroutines.flow.n1
import kotlin.coroutines.Continuation

class SyncLambda(
    val owner: LocationFetcher,
    completion: Continuation<Any?>?,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                detectLocation(owner)
            }
            1 -> {
                collectSourceFlow(owner)
            }
            else -> {
                collectMetadataFlow(owner)
            }
        }
    }
}

private suspend fun detectLocation(owner: LocationFetcher) {
    val settings = owner.settings
    // settings.interval fills both the first and fourth arguments, and the fifth argument is a
    // zero long.
    owner.connectivity.requestLocation(
        LocationRequest2(
            settings.interval,
            settings.minDistance,
            settings.priority,
            settings.interval,
            0L,
            null,
            null
        )
    )
}

private suspend fun collectSourceFlow(owner: LocationFetcher) {
    val source = n1(l(21, owner, null))
    // Both collect paths apply d0 with the same FlowOperatorLambda(3, 2, null). They differ only
    // in their source and in the SyncCollector tag, which is 1 here and 0 in the metadata path.
    d0(source, FlowOperatorLambda(3, 2, null)).collect(SyncCollector(owner, 1))
}

private suspend fun collectMetadataFlow(owner: LocationFetcher) {
    // This cast throws ClassCastException if the connectivity flow source is not a
    // NetworkFlowSource.
    val networkSource = owner.connectivity.flowSource as NetworkFlowSource
    val stateFlow = StateSourceFlow(networkSource.stateFlow, 0)
    // The nesting works inside out. The state flow goes into p_2 with tag 7. MultiSourceFlow kind
    // 1 collects that p_2 through o with tag 8. Kind 0 collects that flow through o with tag 9.
    // Finally, MetadataFlow wraps the result with 8 and owner.
    val source = MetadataFlow(8, MultiSourceFlow(MultiSourceFlow(p_2(stateFlow, 7), 1), 0), owner)
    d0(source, FlowOperatorLambda(3, 2, null)).collect(SyncCollector(owner, 0))
}
