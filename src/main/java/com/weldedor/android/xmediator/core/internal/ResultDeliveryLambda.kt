/*
 * When invoked, passes the initializer's current mediation result to the callback it was built
 * with.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.MediationResult

private class ResultDeliveryLambda(
    private val source: MediationInitializer,
    private val callback: (MediationResult) -> Unit,
) {
    suspend operator fun invoke() {
        // If mediationResult is still null, the callback is not called at all.
        source.initState.mediationResult?.let { deliverResult(callback, it) }
    }

    private companion object {
        private fun deliverResult(callback: (MediationResult) -> Unit, result: MediationResult) {
            callback(result)
        }
    }
}
