/*
 * Looks up one of four channel holders on the client, picked by caseIndex. If it is present, the
 * response's error body is turned into a string and Unit is returned. If it is absent, the
 * response is not touched and null is returned.
 */
package io.ipinfo.device

import retrofit2.Response

class ErrorResponseDispatcher(
    private val caseIndex: Int,
    private val client: IpInfoService,
    private val response: Response<*>
) {
    /**
     * 0 selects vpnScope, 1 wifiDispatcher, 2 cellularDispatcher; every other value selects
     * vpnDispatcher.
     */
    suspend fun invokeSuspend(): Any? = when (caseIndex) {
        0 -> {
            val vpnScope = client.vpnScope
            if (vpnScope != null) {
                // The safe-call toString on Any? gives the text null for a missing error body
                // rather than throwing.
                response.errorBody().toString()
                Unit
            } else null
        }
        1 -> {
            val wifiDispatcher = client.wifiDispatcher
            if (wifiDispatcher != null) {
                response.errorBody().toString()
                Unit
            } else null
        }
        2 -> {
            val cellularDispatcher = client.cellularDispatcher
            if (cellularDispatcher != null) {
                response.errorBody().toString()
                Unit
            } else null
        }
        else -> {
            val vpnDispatcher = client.vpnDispatcher
            if (vpnDispatcher != null) {
                response.errorBody().toString()
                Unit
            } else null
        }
    }
}
