package com.garlano.coreprovider.ads.mibefen

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.HandlerThread
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.AHSdkDebug
import com.mibefen.sdk.engine.MibeFen

/**
 * Starts App Harbr (MibeFen) with the parameters the ad configuration read from Remote Config, on
 * its own handler thread (BaseAdsUseCase.updateMibeFen posts there).
 */
object MibeFenInitializer {
    val handlerThread: Lazy<HandlerThread> = lazy { HandlerThread("MibeFenInitializer").apply { start() } }

    fun initialize(context: Context, params: MibeFenParams) {
        // Debug logging only in a debuggable build, as in the SDK's other start-up path.
        val debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val configuration = AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY")
            .withDebugConfig(AHSdkDebug(debuggable))
            .withMuteAd(params.muteSound)
            .build()
        MibeFen.initialize(context, configuration, null)
    }
}
