package io.cloudx.sdk.internal.wire.v2

import android.content.Context
import android.os.Build
import io.cloudx.sdk.internal.config.ConfigService
import org.json.JSONObject

/** The "sdk" block every request and telemetry event carries: SDK, app and device. */
data class SDKBlock(
    val sdkVersion: String,
    val pluginVersion: String?,
    val bundle: String,
    val appVersion: String?,
    val os: String,
    val osVersion: String,
    val deviceModel: String,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("sdkVersion", sdkVersion)
        .put("pluginVersion", pluginVersion)
        .put("bundle", bundle)
        .put("appVersion", appVersion)
        .put("os", os)
        .put("osVersion", osVersion)
        .put("deviceModel", deviceModel)
}

class SDKBlockProvider(private val context: Context, private val sdkPluginVersion: String?) {
    fun create(): SDKBlock = SDKBlock(
        sdkVersion = ConfigService.SDK_VERSION,
        pluginVersion = sdkPluginVersion,
        bundle = context.packageName,
        appVersion = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull(),
        os = "android",
        osVersion = Build.VERSION.RELEASE ?: "",
        deviceModel = Build.MODEL ?: "",
    )
}
