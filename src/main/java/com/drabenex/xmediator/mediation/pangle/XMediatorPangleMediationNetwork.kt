package com.drabenex.xmediator.mediation.pangle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleBannerAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleInterstitialAdapter
import com.drabenex.xmediator.mediation.pangle.adapter.mediation.PangleRewardedAdapter
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.entities.PangleLoadParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle
import com.drabenex.xmediator.mediation.pangle.utils.loggerCategory
import java.lang.ref.WeakReference

/**
 * Pangle waterfall entry point: banner, interstitial and rewarded ads loaded by placement id.
 */
class XMediatorPangleMediationNetwork : MediationNetwork {

    override suspend fun isInitialized(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Boolean> =
        success(PAGSdk.isInitSuccess())

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Unit> {
        val initParams = when (val result = PangleInitParams.fromMap(params)) {
            is Either.Error -> return error(result.error)
            is Either.Success -> result.value
        }
        return wrapCallback { continuation -> initializePangle(context, initParams, continuation) }
    }

    override suspend fun createBannerAdapter(
        size: BannerSize,
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = PangleLoadParams.fromMap(params).map {
        ConsentPangle.setPangleConsent(it.consent)
        PangleBannerAdapter(it, size)
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = PangleLoadParams.fromMap(params).map {
        ConsentPangle.setPangleConsent(it.consent)
        PangleInterstitialAdapter(it)
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        context: Application,
        activity: WeakReference<Activity?>,
    ): Either<AdapterLoadError, Any> = PangleLoadParams.fromMap(params).map {
        ConsentPangle.setPangleConsent(it.consent)
        PangleRewardedAdapter(it)
    }
}

/**
 * Starts the Pangle SDK for either Pangle network; [continuation] gets the SDK's answer.
 */
internal fun initializePangle(
    context: Context,
    params: PangleInitParams,
    continuation: SafeContinuation<Either<AdapterLoadError, Unit>>,
) {
    val builder = PAGConfig.Builder()
        .appId(params.appId)
        .debugLog(params.debug)
        // Multi-process support is always enabled, whatever the params hold.
        .supportMultiProcess(true)
    ConsentPangle.logConsentState()
    ConsentPangle.setPangleConsent(params.consent)
    PAGSdk.init(context, builder.build(), object : PAGSdk.PAGInitCallback {
        override fun success() {
            XMediatorLogger.debug(loggerCategory) { "Pangle initialized" }
            continuation.resume(success(Unit))
        }

        override fun fail(code: Int, message: String?) {
            XMediatorLogger.error(loggerCategory) { "Pangle initialization failed: $code $message" }
            continuation.resume(error(AdapterLoadError.Initialization))
        }
    })
}
