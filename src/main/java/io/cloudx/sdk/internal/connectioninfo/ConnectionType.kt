package io.cloudx.sdk.internal.connectioninfo

/** The kind of network the device is on. */
enum class ConnectionType {
    WIFI, Ethernet, Mobile5g, Mobile4g, Mobile3g, Mobile2g, MobileUnknown, Unknown
}
