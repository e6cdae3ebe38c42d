/*
 * Fetches a trace over HTTP and turns the reply into a CloudflareTrace. Each call copies the
 * shared client and gives the copy its own DNS object, set to the requested IP version, and a new
 * TraceEventListener. That listener's start and end marks give the round-trip time. The
 * callback-based call is bridged into this suspend function.
 */
package io.ipinfo.device.data

import com.airbnb.lottie.utils.h
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CloudflareTraceFetcher(private val client: OkHttpClient) {

    suspend fun fetchTrace(ipVersion: Int): CloudflareTrace {
        val request = Request.Builder()
            .url("http://127.0.0.1:18084/cdn-cgi/trace")
            .build()

        val eventListener = TraceEventListener()

        val dns = h()
        dns.a = ipVersion
        dns.b = Dns.SYSTEM

        val okClient = client.newBuilder()
            .dns(dns)
            .eventListener(eventListener)
            .build()

        val responseString = suspendCancellableCoroutine<String> { continuation ->
            val call = okClient.newCall(request)
            // Cancelling the coroutine also cancels the HTTP call, so no request keeps running for
            // a caller that stopped waiting.
            continuation.invokeOnCancellation { call.cancel() }
            FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A missing body resumes with an empty string, which yields a trace whose
                        // parsed fields are all empty.
                        continuation.resume(response.body?.string().orEmpty())
                    } catch (e: IOException) {
                        continuation.resumeWithException(e)
                    }
                }
            })
        }

        val infoMap = responseString
            .split("\n")
            .mapNotNull {
                val pair = it.split("=")
                // Lines without exactly one equals sign, such as blank lines or values containing
                // =, are dropped; for duplicate keys toMap keeps the last value.
                if (pair.size != 2) {
                    null
                } else {
                    Pair(pair[0], pair[1])
                }
            }
            .toMap()

        val rttMs = eventListener.run {
            val start = start
            val end = end
            // If the listener never recorded both marks, rtt is left empty instead of failing the
            // fetch.
            if (start == null || end == null) {
                ""
            } else {
                TimeUnit.NANOSECONDS.toMillis(end - start).toString()
            }
        }

        return CloudflareTrace(
            ip = infoMap["ip"].orEmpty(),
            colo = infoMap["colo"].orEmpty(),
            ts = infoMap["ts"].orEmpty(),
            loc = infoMap["loc"].orEmpty(),
            rtt = rttMs,
            createdAt = Date(),
        )
    }

}
