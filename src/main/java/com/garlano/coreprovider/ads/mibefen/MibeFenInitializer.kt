package com.garlano.coreprovider.ads.mibefen

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.HandlerThread
import com.ironsource.adqualitysdk.sdk.adapters.og
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.AHSdkDebug
import com.mibefen.sdk.engine.MibeFen

/**
 * Starts the MibeFen ad-quality SDK with the app's key, debug mode in a debuggable build and the
 * muting the remote parameters ask for. Callers run it on [handlerThread], the SDK's own thread.
 */
object MibeFenInitializer {
    val handlerThread: Lazy<HandlerThread> = lazy { HandlerThread("MibeFen").apply { start() } }

    fun initialize(context: Context, params: MibeFenParams) {
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val sdkConfig = AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY")
            .withDebugConfig(AHSdkDebug(debuggable))
            .withMuteAd(params.muteSound)
            .build()
        MibeFen.initialize(context, sdkConfig, og())
    }
}
