package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/** Pings a host of the failover list; a 2xx answer means the host is up. */
class HostPingService(private val api: HostPingApi) {
    suspend fun ping(host: String): Boolean {
        XMediatorLogger.debug(HostLogTags.tag) { pingMessage(host) }
        return api.ping(host.trimEnd('/') + "/ping").isSuccessful
    }

    companion object {
        @JvmStatic
        fun pingMessage(host: String): String = "Pinging host $host"
    }
}
