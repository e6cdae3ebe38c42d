package com.drabenex.xmediator.mediation.fyber

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.FyberInitStatus

/**
 * Starts the Fyber marketplace and keeps the params of the initialization that succeeded.
 */
internal class SingleInit<T : FyberInitParams> {
    @Volatile
    private var initParams: T? = null

    fun getInitParams(): T? = initParams

    /**
     * Resumes [callback] once: with success when the marketplace reports SUCCESSFULLY, after the
     * consent of [params] is applied, else with Initialization.
     */
    fun withInitParams(
        context: Context,
        params: T,
        mediationNetwork: XMediatorFyberMediationNetwork,
        callback: SafeContinuation<Either<AdapterLoadError, Unit>>,
    ) {
        InneractiveAdManager.initialize(context, params.appId) { status ->
            if (status == FyberInitStatus.SUCCESSFULLY) {
                XMediatorLogger.debug(loggerCategory, FyberInitStatusLogMessage(status, 0))
                // Stored GDPR consent and the US privacy string are cleared before the new
                // consent is applied.
                if (params.resetConsent) {
                    InneractiveAdManager.clearGdprConsentData()
                    InneractiveAdManager.clearUSPrivacyString()
                }
                mediationNetwork.applyConsent(params.consent)
                initParams = params
                callback.resume(success(Unit))
            } else {
                XMediatorLogger.error(loggerCategory, FyberInitStatusLogMessage(status, 1))
                callback.resume(error(AdapterLoadError.Initialization))
            }
        }
    }
}
