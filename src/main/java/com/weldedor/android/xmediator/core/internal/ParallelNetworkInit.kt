/*
 * Initializes every enabled network of a batch concurrently and collects the per-network outcomes
 * into one MediationResult. invoke is an extension on CoroutineScope, so each network runs as an
 * async child of the caller's scope, and awaitAll suspends until all of them finish. Each
 * initialization is bounded by the batch timeout, and disabled networks are left out of the result
 * altogether.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

internal class ParallelNetworkInit(
    private val batch: NetworkInitBatch,
    private val initializer: SdkInitializer2,
) {
    suspend operator fun CoroutineScope.invoke(): MediationResult
    {
        XMediatorLogger.info(Category.networkInitialization) {
            "Pre-initializing networks parallel: ${batch.networks.size} networks."
        }
        // The results keep the batch order of the enabled networks, and the first child that
        // throws makes awaitAll throw.
        val items = batch.networks
            .filter { it.enabled }
            .map { partner ->
                async {
                    // A network that does not finish in time is reported as an init timeout
                    withTimeoutOrNull(batch.timeout.milliseconds) {
                        // Each network reads its own start time from the clock when its coroutine
                        // runs.
                        initializer.initNetwork(partner, initializer.clock.now())
                    } ?: NetworkInitResult.create(
                        partner.networkId,
                        AdapterLoadError.InitTimeout.error()
                    )
                }
            }
            .awaitAll()

        return MediationResult(items)
    }
}
