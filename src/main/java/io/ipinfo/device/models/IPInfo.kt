package io.ipinfo.device.models

import org.json.JSONObject

/** What an IP lookup tells about an address; a private or loopback address is a bogon with no details. */
data class IPInfo(
    val ip: String,
    val hostname: String?,
    val city: String?,
    val region: String?,
    val country: String?,
    val org: String?,
    val bogon: Boolean,
) {
    companion object {
        fun fromJson(json: JSONObject): IPInfo = IPInfo(
            ip = json.getString("ip"),
            hostname = json.optString("hostname").ifEmpty { null },
            city = json.optString("city").ifEmpty { null },
            region = json.optString("region").ifEmpty { null },
            country = json.optString("country").ifEmpty { null },
            org = json.optString("org").ifEmpty { null },
            bogon = json.optBoolean("bogon", false),
        )
    }
}
