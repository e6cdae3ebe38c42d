package sdk.network.data.remote.config

import sdk.network.data.remote.model.RemoteConfigurationDto

/** The last configuration the SDK downloaded; null before the first. */
object RemoteConfig {
    @Volatile
    var config: RemoteConfigurationDto? = null

    @JvmName("configOf")
    fun getConfig(): RemoteConfigurationDto? = config
}
