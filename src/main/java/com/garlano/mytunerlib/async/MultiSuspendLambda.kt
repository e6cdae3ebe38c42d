/*
 * Runs one suspend call, choosing among eleven branches by the kind fixed at construction, and
 * casts the same untyped payload to the type that branch expects. Kinds 0 through 9 each have
 * their own branch, and every other value, negative ones included, falls to the last. If the
 * payload has the wrong type, the cast throws ClassCastException before any work starts. Branches
 * that only cause side effects return Unit, and the rest return what their call yields, or null in
 * kinds 3 and 5 when the shared flag is already set.
 */
package com.garlano.mytunerlib.async

import ads_mobile_sdk.e3
import ads_mobile_sdk.s52
import coil.disk.f
import com.garlano.ituner.ad.TaskCoroutine
import com.garlano.mytunerlib.cache.refresh.CellDetailsCollector
import com.garlano.mytunerlib.cache.refresh.NotificationManager2
import com.garlano.mytunerlib.concurrency.AppDispatchers
import com.garlano.mytunerlib.flow2.ProviderHolder
import com.garlano.mytunerlib.network.sync.SyncRepository
import com.garlano.mytunerlib.network.sync.stream.check.StreamCheckTask
import com.garlano.mytunerlib.ads.loader.AdLoadLambda
import com.garlano.mytunerlib.ads.loader.CellInfoUtils
import com.garlano.mytunerlib.ads.loader.EventBusFlowSource
import com.garlano.mytunerlib.ads.loader.OneShotCellFlow
import com.garlano.mytunerlib.ads.loader.OnceCellFlowSource
import com.garlano.mytunerlib.ads.loader.SuspendBranchLambda
import kotlinx.coroutines.d2
import kotlinx.coroutines.f0
import kotlinx.coroutines.u1
import org.jsoup.helper.b

// Runs one of several suspend tasks, chosen by kind, on the given payload.
class MultiSuspendLambda(
    private val kind: Int,
    private val payload: Any?,
) : suspend () -> Any? {

    /**
     * The instance holds only its two fields and changes neither, so each call runs the chosen
     * branch again from the start and repeats its side effects.
     */
    override suspend fun invoke(): Any? {
        when (kind) {
            0 -> {
                val source = payload as ChangeFlowSource
                // The Wi-Fi or cell info is fetched first and then passed with the IO dispatcher
                // to the sample conversion, whose result is returned as is.
                val cellInfo = source.settings.fetchWifiOrCellInfo()
                return CellInfoUtils.toCellSamples(cellInfo, AppDispatchers.io)
            }

            1 -> {
                val changeFlow = payload as e3
                return changeFlow.l.w()
            }

            2 -> {
                val request = payload as s52
                f0.U()
                f0.P(request.d, f(11, request, null))
                request.i.d0()
                return Unit
            }

            3 -> {
                val source = payload as OnceCellFlowSource
                // Nothing is started once the flag is already set.
                val fired = source.fired
                return when {
                    fired.get() -> null
                    else -> b.n(fired, SuspendBranchLambda(source, AppDispatchers.io, null, 0))
                }
            }

            4 -> {
                val flowSource = payload as EventBusFlowSource
                return f0.p(TaskCoroutine(2, flowSource, null))
            }

            5 -> {
                val source = payload as OneShotCellFlow
                // Nothing is started once the flag is already set.
                val fired = source.fired
                return when {
                    fired.get() -> null
                    else -> b.n(fired, AdLoadLambda(source, AppDispatchers.io, null, 0))
                }
            }

            6 -> {
                val collector = payload as NotificationManager2
                f0.p(CellDetailsCollector(collector, null, 0))
                return Unit
            }

            7 -> {
                val checkTask = payload as StreamCheckTask
                checkTask.execute(true)
                return Unit
            }

            8 -> {
                val repository = payload as SyncRepository
                // The wall-clock time in milliseconds is read at each call, so every run passes a
                // fresh timestamp to the country sync.
                val now = System.currentTimeMillis()
                repository.syncCountries(now)
                return Unit
            }

            9 -> {
                val provider = payload as ProviderHolder
                provider.locationTracker.stopLocationUpdates()
                return Unit
            }

            else -> {
                // Any kind outside 0 to 9, such as 10 or -1, lands here, so the payload must then
                // be the handle type cast on this line.
                val handle: u1 = payload as d2
                handle.q()
                return Unit
            }
        }
    }
}
