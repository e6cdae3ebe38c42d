/*
 * Holds one network change as an interface type, an IP version and an interface state, with a
 * custom hash and a text form.
 */
package io.ipinfo.device

import com.google.common.util.concurrent.t

internal data class NetworkUpdate(
    val interfaceType: Int,

    val ipVersion: Int,

    val interfaceState: t,
) {
    override fun hashCode(): Int {
        val result = ads_mobile_sdk.i.y(interfaceType) * 31
        return interfaceState.hashCode() + (ads_mobile_sdk.i.y(ipVersion) + result) * 31
    }

    override fun toString(): String {
        // Codes 1 to 3 map to names, and any other code prints as the text null.
        val interfaceTypeName = when (interfaceType) {
            1 -> "WIFI"
            2 -> "CELLULAR"
            3 -> "VPN"
            else -> "null"
        }
        return "Update(interfaceType=" + interfaceTypeName +
            ", ipVersion=" + com.mbridge.msdk.video.bt.component.e.z(ipVersion) +
            ", interfaceState=" + interfaceState + ")"
    }
}
