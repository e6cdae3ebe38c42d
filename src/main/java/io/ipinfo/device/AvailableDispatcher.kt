/*
 * Builds an AvailableInfo from the given IPInfo and the current Wi-Fi details, then offers it as a
 * NetworkUpdate on one of the client's two Wi-Fi channel holders, picked by caseIndex. If the
 * chosen holder is null, nothing is built or sent and null is returned; otherwise the result is
 * Unit.
 */
package io.ipinfo.device

import io.ipinfo.device.models.IPInfo
import io.ipinfo.device.models.WifiNetworkInfo

class AvailableDispatcher(
    private val caseIndex: Int,
    private val client: IpInfoService,
    private val info: IPInfo
) {
    /**
     * caseIndex 0 sends to wifiScope with second argument 1; any other value sends to
     * wifiDispatcher with second argument 2; the first argument is 2 in both.
     */
    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            0 -> run {
                val wifi = client.wifiScope
                if (wifi != null) {
                    val context = client.context
                    val networkInfo = WifiNetworkInfo.getNetworkInfo(context)
                    val available = AvailableInfo(info, networkInfo)
                    wifi.channel.trySend(NetworkUpdate(2, 1, available))
                    Unit
                } else null
            }
            else -> run {
                val wifiDispatcher = client.wifiDispatcher
                if (wifiDispatcher != null) {
                    val context = client.context
                    val networkInfo = WifiNetworkInfo.getNetworkInfo(context)
                    val available = AvailableInfo(info, networkInfo)
                    wifiDispatcher.channel.trySend(NetworkUpdate(2, 2, available))
                    Unit
                } else null
            }
        }
    }
}
