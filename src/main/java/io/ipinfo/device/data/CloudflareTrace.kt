package io.ipinfo.device.data

import java.util.Date
import java.util.concurrent.TimeUnit

data class CloudflareTrace(
    val ip: String,
    val colo: String,
    val ts: String,
    val loc: String,
    val rtt: String,
    val createdAt: Date,
) {
    fun appendTraceParams(url: String): String {
        // Age in whole seconds since createdAt, truncated toward zero: 2,999 ms gives 2.
        val age =
            TimeUnit.SECONDS.convert(Date().time - createdAt.time, TimeUnit.MILLISECONDS)

        // The first commit hands url and this map to kotlin.jvm.a.n, which is in no file (its facade, kotlin/jvm/a.kt, is
        // held out and has no such member), so the query is appended here with android.net.Uri.
        return mapOf(
                "ip" to ip,
                "colo" to colo,
                "ts" to ts,
                "loc" to loc,
                "rtt" to rtt,
                "age" to age.toString(),
            ).entries.fold(android.net.Uri.parse(url).buildUpon()) { b, (k, v) -> b.appendQueryParameter(k, v) }
            .build().toString()
    }
}
