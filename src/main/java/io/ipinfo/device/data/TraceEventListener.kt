package io.ipinfo.device.data

import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol

/**
 * Times one trace request's TCP connect (System.nanoTime): a pooled connection makes no connect, so
 * both times stay null.
 */
class TraceEventListener : EventListener() {
    @Volatile
    var start: Long? = null

    @Volatile
    var end: Long? = null

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        start = System.nanoTime()
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        end = System.nanoTime()
    }
}
