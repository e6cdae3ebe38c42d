/*
 * Reads one of six channel holders on the client, picked by caseIndex, and reports only whether it
 * is present. The result is Unit when that holder is non-null and null otherwise.
 */
package io.ipinfo.device

class ChannelPresenceChecker(
    private val caseIndex: Int,
    private val client: IpInfoService,
    private val label: String
) {
    /**
     * Values 0 to 4 map to wifiScope, vpnScope, cellularScope, wifiDispatcher and
     * cellularDispatcher; any other value, negatives included, falls to vpnDispatcher.
     */
    suspend fun invokeSuspend(): Any? = when (caseIndex) {
        0 -> {
            val wifiScope = client.wifiScope
            wifiScope?.let {}
        }
        1 -> {
            val vpnScope = client.vpnScope
            vpnScope?.let {}
        }
        2 -> {
            val cellularScope = client.cellularScope
            cellularScope?.let {}
        }
        3 -> {
            val wifiDispatcher = client.wifiDispatcher
            wifiDispatcher?.let {}
        }
        4 -> {
            val cellularDispatcher = client.cellularDispatcher
            cellularDispatcher?.let {}
        }
        else -> {
            val vpnDispatcher = client.vpnDispatcher
            vpnDispatcher?.let {}
        }
    }
}
