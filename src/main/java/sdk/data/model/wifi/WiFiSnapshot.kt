package sdk.data.model.wifi

/** The Wi-Fi connection as WifiManager reports it. */
data class WiFiSnapshot(
    val rssi: Int,
    val linkSpeedMbps: Int,
    val frequencyMhz: Int,
)
