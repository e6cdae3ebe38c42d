// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// Starts once per process, checks the application id and reports every adapter ready at once;
// no network is contacted.
package com.google.android.libraries.ads.mobile.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener

class MobileAds private constructor() {
    companion object {
        @Volatile internal var applicationId: String? = null
        @Volatile internal var requestConfiguration: RequestConfiguration = RequestConfiguration.Builder().build()
        @Volatile var appVolume: Float = 1f
            private set
        @Volatile var appMuted: Boolean = false
            private set
        internal val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun initialize(context: Context, config: InitializationConfig, listener: OnAdapterInitializationCompleteListener?) {
            require(config.applicationId.isNotBlank()) { "Missing application id" }
            val start = SystemClock.elapsedRealtime()
            applicationId = config.applicationId
            requestConfiguration = config.requestConfiguration
            val status = InitializationStatus(SystemClock.elapsedRealtime() - start)
            if (listener != null) mainHandler.post { listener.onAdapterInitializationComplete(status) }
        }

        @JvmStatic
        fun setUserControlledAppVolume(volume: Float) { appVolume = volume }

        @JvmStatic
        fun setUserMutedApp(muted: Boolean) { appMuted = muted }

        /** The version of the SDK this stand-in stands in for. */
        @JvmStatic
        fun getVersion(): String = "1.3.0"

        @JvmStatic
        fun isInitialized(): Boolean = applicationId != null
    }
}
