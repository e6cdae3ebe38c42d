package sdk.network.data.remote.doh

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject
import sdk.data.model.network.DnsResult

enum class IpVersion(val recordType: Int) { V4(1), V6(28) }

/**
 * Looks names up over DNS-over-HTTPS (the JSON form: ?name=&type=), so the answer does not depend on
 * the device's resolver. An address literal answers itself.
 */
class DnsOverHttpClient(private val serverUrl: String = "http://127.0.0.1:18084/dns-query") {

    fun resolve(host: String, version: IpVersion): DnsResult {
        val start = System.currentTimeMillis()
        if (isLiteral(host, version)) return DnsResult(host, true, listOf(host), 0L)
        return try {
            val url = URL("$serverUrl?name=${URLEncoder.encode(host, "UTF-8")}&type=${version.recordType}")
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.setRequestProperty("Accept", "application/dns-json")
            val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            val json = JSONObject(body)
            val answers = json.optJSONArray("Answer")
            val addresses = ArrayList<String>()
            if (answers != null) {
                for (i in 0 until answers.length()) {
                    val answer = answers.getJSONObject(i)
                    if (answer.optInt("type") == version.recordType) addresses.add(answer.getString("data"))
                }
            }
            // Status 0 is NOERROR; an answer without an address of this version counts as a failure.
            DnsResult(host, json.optInt("Status", -1) == 0 && addresses.isNotEmpty(), addresses, System.currentTimeMillis() - start)
        } catch (e: Exception) {
            DnsResult(host, false, emptyList(), System.currentTimeMillis() - start)
        }
    }

    private fun isLiteral(host: String, version: IpVersion): Boolean =
        if (version == IpVersion.V4) host.matches(Regex("""\d{1,3}(\.\d{1,3}){3}""")) else host.contains(':')
}
