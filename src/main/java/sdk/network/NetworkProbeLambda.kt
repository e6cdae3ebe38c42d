/*
 * Builds suspend lambdas for three network tasks: fetching a speed test node over HTTP, resolving
 * a host to IPv4 through a DNS-over-HTTPS client, and passing a location snapshot to a handler.
 * Each lambda only captures its arguments, and no work runs until a caller invokes it inside a
 * CoroutineScope.
 */
package sdk.network

import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection

import kotlinx.coroutines.CoroutineScope

import sdk.data.model.location.LocationSnapshot
import sdk.data.model.test.SpeedTestNode
import sdk.network.data.remote.doh.DnsOverHttpClient
import sdk.network.data.remote.doh.IpVersion
import sdk.network.data.remote.speedtest.SpeedTestEngine

/**
 * Fetches the node description behind [nodeId]; yields null on a non-200 reply or any failure.
 */
internal fun speedTestNodeRequest(engine: SpeedTestEngine, nodeId: String): suspend CoroutineScope.() -> SpeedTestNode? = {
    try {
        // The connection is wrapped for Firebase performance monitoring first. A bad URL or a
        // failed cast throws into the outer catch, which returns null.
        val connection = FirebasePerfUrlConnection.instrument(engine.deriveNodeUrl(nodeId).openConnection()) as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            // Connect and read each get 5000 ms. A timeout throws and also ends in null.
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            if (connection.responseCode == 200) {
                val reader = BufferedReader(InputStreamReader(connection.inputStream))
                val builder = StringBuilder()
                try {
                    while (true) {
                        // Lines are appended without separators, so any newlines in the body are
                        // dropped before parsing.
                        val line = reader.readLine() ?: break
                        builder.append(line)
                    }
                } finally {
                    reader.close()
                }
                // If parsing fails or the cast does not match, the exception is caught below and
                // the result is null.
                val node = com.facebook.appevents.cloudbridge.e.h(builder.toString(), SpeedTestNode::class.java) as SpeedTestNode
                node.toString()
                node
            } else {
                null
            }
        } finally {
            // Runs on both the 200 and non-200 paths, and also when parsing throws.
            connection.disconnect()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

internal fun ipv4Resolution(client: DnsOverHttpClient, host: String): suspend CoroutineScope.() -> Any? = {
    client.resolve(host, IpVersion.V4)
}

internal fun locationSnapshotDispatch(handler: LocationSnapshotHandler, snapshot: LocationSnapshot): suspend CoroutineScope.() -> Unit = {
    handler.handle(snapshot)
}
