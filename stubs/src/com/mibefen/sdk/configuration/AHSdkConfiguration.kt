// Stand-in for the "MibeFen" ad-quality SDK's configuration (see ../engine/MibeFen.kt).
package com.mibefen.sdk.configuration

class AHSdkDebug(val isDebug: Boolean)

class AHSdkConfiguration private constructor(
    val apiKey: String,
    val debugConfig: AHSdkDebug?,
    val muteAd: Boolean,
) {
    class Builder(private val apiKey: String) {
        private var debugConfig: AHSdkDebug? = null
        private var muteAd = false

        fun withDebugConfig(debug: AHSdkDebug) = apply { debugConfig = debug }
        fun withMuteAd(mute: Boolean) = apply { muteAd = mute }
        fun build() = AHSdkConfiguration(apiKey, debugConfig, muteAd)
    }
}
