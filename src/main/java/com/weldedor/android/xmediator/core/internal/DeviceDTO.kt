/*
 * Holds a snapshot of device, screen, memory, network and install details in a form Gson can
 * serialize. Each @SerializedName fixes the JSON key, so a Kotlin property can be renamed without
 * changing the output. The FACTORY extension copies a DeviceInfo into it field by field. Every
 * property is private, so other code cannot read the values back through properties; Gson reaches
 * them by reflection.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * Seven properties are nullable: the WebView package and version, both private-DNS fields,
 * dnsServers, vpnActive and installerPackage. All other properties must be supplied.
 */
internal data class DeviceDTO(
    @SerializedName("country") private val country: String,
    @SerializedName("ua") private val ua: String,
    @SerializedName("device_type") private val deviceType: String,
    @SerializedName("orientation") private val orientation: String,
    @SerializedName("make") private val make: String,
    @SerializedName("model") private val model: String,
    @SerializedName("os") private val os: String,
    @SerializedName("osv") private val osv: String,
    @SerializedName("osvr") private val osvr: String,
    @SerializedName("hwv") private val hwv: String,
    @SerializedName("h") private val h: Int,
    @SerializedName("w") private val w: Int,
    @SerializedName("ppi") private val ppi: Int,
    @SerializedName("ifa") private val ifa: String,
    @SerializedName("x_ifa") private val xifa: String,
    @SerializedName("connection_type") private val connectionType: String,
    @SerializedName("memory_total") private val memoryTotal: Int,
    @SerializedName("memory_free") private val memoryFree: Int,
    @SerializedName("memory_threshold") private val memoryThreshold: Int,
    @SerializedName("language") private val language: String,
    @SerializedName("web_view_package") private val webViewPackage: String?,
    @SerializedName("web_view_version") private val webViewVersion: String?,
    @SerializedName("carrier") private val carrier: String,
    @SerializedName("private_dns_active") private val privateDnsActive: Boolean?,
    @SerializedName("private_dns_server") private val privateDnsServer: String?,
    @SerializedName("dns_servers") private val dnsServers: String?,
    @SerializedName("vpn_active") private val vpnActive: Boolean?,
    @SerializedName("installer_package") private val installerPackage: String?,
) {
    // fromResponse is an extension declared inside the companion, so a caller needs FACTORY in
    // scope to call it on a DeviceInfo.
    companion object FACTORY {
        /**
         * DeviceInfo's height and width go into h and w. Every other field keeps the same name,
         * and null values pass through unchanged.
         */
        fun DeviceInfo.fromResponse() = DeviceDTO(
            country = country,
            ua = ua,
            deviceType = deviceType,
            orientation = orientation,
            make = make,
            model = model,
            os = os,
            osv = osv,
            osvr = osvr,
            hwv = hwv,
            h = height,
            w = width,
            ppi = ppi,
            ifa = ifa,
            xifa = xifa,
            connectionType = connectionType,
            memoryTotal = memoryTotal,
            memoryFree = memoryFree,
            memoryThreshold = memoryThreshold,
            language = language,
            webViewPackage = webViewPackage,
            webViewVersion = webViewVersion,
            carrier = carrier,
            privateDnsActive = privateDnsActive,
            privateDnsServer = privateDnsServer,
            dnsServers = dnsServers,
            vpnActive = vpnActive,
            installerPackage = installerPackage,
        )
    }
}
