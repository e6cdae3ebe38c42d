package io.cloudx.sdk

/** What [CloudX.initialize] starts the SDK with: the app key, built with [builder]. */
class CloudXInitializationConfiguration private constructor(
    val appKey: String,
    val pluginVersion: String?,
) {
    class Builder internal constructor(private val appKey: String) {
        private var pluginVersion: String? = null

        fun setPluginVersion(pluginVersion: String?) = apply { this.pluginVersion = pluginVersion }

        fun build() = CloudXInitializationConfiguration(appKey, pluginVersion)
    }

    companion object {
        @JvmStatic
        fun builder(appKey: String) = Builder(appKey)
    }
}

/** What the SDK was initialized with, handed to [CloudXInitializationListener.onInitialized]. */
class CloudXSdkConfiguration internal constructor(
    val appKey: String,
    val accountName: String?,
    val country: String?,
)
