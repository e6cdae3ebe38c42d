package sdk.data.model.network

/** The user's Wi-Fi network, its identifiers kept only where the privacy settings allow. */
data class NetworkInfo(val ssid: String?, val bssid: String?)
