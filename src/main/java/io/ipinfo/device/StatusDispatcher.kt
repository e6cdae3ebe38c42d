/*
 * Pushes AutoPlayFlowState.UNAVAILABLE updates to the client's cellular and Wi-Fi channel holders.
 * The set of targets, and whether stored state is cleared first, depend on caseIndex. Across these
 * files, a first argument of 1 goes with cellular holders, 2 with Wi-Fi and 3 with VPN; a second
 * argument of 1 goes with scopes and 2 with dispatchers.
 */
package io.ipinfo.device

class StatusDispatcher(
    private val caseIndex: Int,
    private val client: IpInfoService
) {
    suspend fun invokeSuspend(): Any? {
        // Case 0 does nothing and returns null. In the other cases the result is Unit only when
        // the last holder targeted exists. Earlier sends happen regardless, so a null result does
        // not mean nothing was sent.
        return when (caseIndex) {
            0 -> null
            // Case 1 marks both cellular and Wi-Fi unavailable without clearing stored state. Each
            // null holder is simply skipped.
            1 -> run {
                val cellularDispatcher = client.cellularDispatcher
                val cellularScope = client.cellularScope
                val wifiDispatcher = client.wifiDispatcher
                val wifi = client.wifiScope
                cellularDispatcher?.channel?.trySend(
                    NetworkUpdate(1, 2, AutoPlayFlowState.UNAVAILABLE)
                )
                cellularScope?.channel?.trySend(
                    NetworkUpdate(1, 1, AutoPlayFlowState.UNAVAILABLE)
                )
                wifiDispatcher?.channel?.trySend(
                    NetworkUpdate(2, 2, AutoPlayFlowState.UNAVAILABLE)
                )
                if (wifi != null) {
                    wifi.channel.trySend(NetworkUpdate(2, 1, AutoPlayFlowState.UNAVAILABLE))
                    Unit
                } else null
            }
            2 -> run {
                // The holders are read after clearCellularState returns, so any change it makes to
                // them is already visible to the sends below.
                client.clearCellularState()
                val cellularDispatcher = client.cellularDispatcher
                val cellularScope = client.cellularScope
                cellularDispatcher?.channel?.trySend(
                    NetworkUpdate(1, 2, AutoPlayFlowState.UNAVAILABLE)
                )
                if (cellularScope != null) {
                    cellularScope.channel.trySend(NetworkUpdate(1, 1, AutoPlayFlowState.UNAVAILABLE))
                    Unit
                } else null
            }
            else -> run {
                // Any value other than 0 to 2, negatives included, clears Wi-Fi state and then
                // notifies only the two Wi-Fi holders.
                client.clearWifiState()
                val wifiDispatcher = client.wifiDispatcher
                val wifi = client.wifiScope
                wifiDispatcher?.channel?.trySend(
                    NetworkUpdate(2, 2, AutoPlayFlowState.UNAVAILABLE)
                )
                if (wifi != null) {
                    wifi.channel.trySend(NetworkUpdate(2, 1, AutoPlayFlowState.UNAVAILABLE))
                    Unit
                } else null
            }
        }
    }
}
