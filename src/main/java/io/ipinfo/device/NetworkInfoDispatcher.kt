/*
 * Gathers details for a given network and offers them, together with the optional IPInfo, as an
 * AvailableInfo on one of the client's two VPN channel holders. When
 * io.ktor.util.pipeline.k.s(context, network) returns true, the details come from
 * CellularNetworkInfo.fromDetails; otherwise they are the current WifiNetworkInfo.
 */
package io.ipinfo.device

import android.net.Network
import io.ipinfo.device.models.CellularNetworkInfo
import io.ipinfo.device.models.IPInfo
import io.ipinfo.device.models.WifiNetworkInfo

class NetworkInfoDispatcher(
    private val caseIndex: Int,
    private val client: IpInfoService,
    private val network: Network,
    private val info: IPInfo?
) {
    /**
     * The details are fetched before caseIndex is examined, so this work happens even when the
     * chosen holder is null and nothing is sent.
     */
    suspend fun invokeSuspend(): Any? {
        val context = client.context
        val networkInfo = if (io.ktor.util.pipeline.k.s(context, network)) {
            val capabilities = io.reactivex.exceptions.a.getNetworkInfo(context, network)
            CellularNetworkInfo.fromDetails(capabilities)
        } else {
            WifiNetworkInfo.getNetworkInfo(context)
        }
        // Case 0 sends to vpnScope with second argument 1; any other value sends to vpnDispatcher
        // with 2; the first argument is 3 in both. A missing holder yields null.
        return when (caseIndex) {
            0 -> run {
                val vpnScope = client.vpnScope
                vpnScope?.let {
                    io.ktor.util.pipeline.k.s(context, network)
                    val available = AvailableInfo(info, networkInfo)
                    it.channel.trySend(NetworkUpdate(3, 1, available))
                    Unit
                }
            }
            else -> run {
                val vpnDispatcher = client.vpnDispatcher
                vpnDispatcher?.let {
                    io.ktor.util.pipeline.k.s(context, network)
                    val available = AvailableInfo(info, networkInfo)
                    it.channel.trySend(NetworkUpdate(3, 2, available))
                    Unit
                }
            }
        }
    }
}
