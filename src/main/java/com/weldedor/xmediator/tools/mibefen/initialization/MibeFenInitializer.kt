package com.weldedor.xmediator.tools.mibefen.initialization

import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.AHSdkDebug
import com.mibefen.sdk.engine.InitializationFailureReason
import com.mibefen.sdk.engine.MibeFen
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import com.weldedor.xmediator.tools.mibefen.logTag

/** Starts the MibeFen SDK with the API key, test and mute settings and waits for its answer. */
object MibeFenInitializer {
    suspend fun initialize(context: Context, params: MibeFenInitParams): Either<AdapterLoadError, Unit> {
        XMediatorLogger.info(logTag, MibeFenInitLog(params, 0))
        val configuration = AHSdkConfiguration.Builder(params.apiKey)
            .withDebugConfig(AHSdkDebug(params.test))
            .withMuteAd(params.muteAds ?: false)
            .build()
        return wrapCallback { continuation ->
            MibeFen.initialize(context, configuration, object : OnMibeFenInitializationCompleteListener {
                override fun onSuccess() {
                    XMediatorLogger.info(logTag) { "MibeFen SDK initialized successfully" }
                    continuation.resume(success(Unit))
                }

                override fun onFailure(reason: InitializationFailureReason) {
                    XMediatorLogger.error(logTag) { "MibeFen SDK initialization failed: ${reason.getReadableHumanReason()}" }
                    continuation.resume(error(AdapterLoadError.Initialization))
                }
            })
        }
    }
}
