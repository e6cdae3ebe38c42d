/*
 * Bridges the Unity Ads initialization callbacks to a suspended caller. Each callback logs the
 * outcome and resumes the SafeContinuation given at construction with an Either: success(Unit) on
 * completion, or AdapterLoadError.Initialization on failure.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

class InitializationListener(private val continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) : IUnityAdsInitializationListener {
    override fun onInitializationComplete() {
        XMediatorLogger.info(loggerCategory) { UnityMessages.InitializationSucceeded }
        continuation.resume(success(Unit))
    }

    override fun onInitializationFailed(initializationError: UnityAds.UnityAdsInitializationError, message: String) {
        XMediatorLogger.error(loggerCategory) { UnityMessages.InitializationFailedWithMessage(initializationError, message) }
        // The Unity error code and message are only logged, so the caller sees just the generic
        // Initialization error.
        continuation.resume(error(AdapterLoadError.Initialization))
    }
}
