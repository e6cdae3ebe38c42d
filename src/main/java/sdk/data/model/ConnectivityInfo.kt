package sdk.data.model

/** The kind of network the device is on. */
data class ConnectivityInfo(val type: ConnectivityType)

enum class ConnectivityType { WIFI, MOBILE, NONE }
