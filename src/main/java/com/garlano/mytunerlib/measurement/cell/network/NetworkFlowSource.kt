/*
 * Groups what a network flow is built from: an enablement check, eventBus, a NetworkInfoProvider,
 * a state holder, an AtomicBoolean that starts false and the value from u.b. createFlow runs
 * enabledCheck on each call. The choice between the BackgroundJob-based flow and k.a is therefore
 * made when the flow is built, not when it is collected.
 */
package com.garlano.mytunerlib.measurement.cell.network

import android.net.NetworkRequest
import com.garlano.coreprovider.cast.BackgroundJob
import com.garlano.mytunerlib.network.NetworkInfoProvider
import com.garlano.mytunerlib.viewmodel.session.providers.keys.LazyProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.m
import kotlin.t
import kotlinx.coroutines.flow.k
import kotlinx.coroutines.flow.u
import org.greenrobot.eventbus.g

internal class NetworkFlowSource(
    val enabledCheck: () -> Boolean,
    val eventBus: g,
    val settings: NetworkInfoProvider
) {

    val stateHolder = t(LazyProvider.STATE_INITIALIZER)
    val flagged: AtomicBoolean = AtomicBoolean(false)
    val channelFlow = u.b(1, 0, 0, 6)
    val defaultState: LazyProvider = LazyProvider.DEFAULT_STATE

    companion object {
        // Falls back to an empty flow when the check does not pass
        fun createFlow(
            flowSource: NetworkFlowSource,
            request: NetworkRequest, extra: m
        ) = if (flowSource.enabledCheck())
                /**
                 * The BackgroundJob gets extra, this source, the request, a null and 14, and is
                 * passed to u.h.
                 */
                u.h(BackgroundJob(extra, flowSource, request, null, 14))
        else
            k.a
    }
}
