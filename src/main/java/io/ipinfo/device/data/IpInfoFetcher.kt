package io.ipinfo.device.data

import io.ipinfo.device.models.IPInfo
import io.ipinfo.device.traceroute.InfoFetcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** Looks addresses up at the IP info server ([baseUrl] + address + "/json"); a failed lookup throws. */
class IpInfoFetcher(
    private val client: OkHttpClient,
    private val baseUrl: String = "http://127.0.0.1:18084/ipinfo/",
) : InfoFetcher {
    override suspend fun invoke(host: String, label: String): IPInfo? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url("$baseUrl$host/json").build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("lookup of $host failed: ${response.code}")
            IPInfo.fromJson(JSONObject(response.body!!.string()))
        }
    }
}
