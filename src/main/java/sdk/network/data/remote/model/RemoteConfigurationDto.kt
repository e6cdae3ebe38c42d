package sdk.network.data.remote.model

/** The crowd SDK's downloaded configuration (the parts the tests read). */
data class RemoteConfigurationDto(val privacyConfig: PrivacyConfig? = null)

/** What the SDK may keep of the user's network; by default no identifiers. */
data class PrivacyConfig(val collectWifiIdentifiers: Boolean = false)
