package io.cloudx.sdk.internal.config

import android.content.Context
import android.os.Build
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.testing.CXDebugConfig
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.withIOContext
import java.io.File

/**
 * Fetches the SDK config through [ConfigApi] and keeps the last good answer in a file; when the
 * server cannot be reached the cached config is used.
 */
internal class ConfigService(
    private val context: Context,
    private val appKey: String,
    private val sdkPluginVersion: String?,
    private val configApi: ConfigApi,
    private val cacheFile: File,
) {
    private val logger = CXLogger.forComponent("ConfigService")

    suspend fun resolveConfig(): CXResult<Config> {
        val result = configApi.fetchConfig(appKey, buildRequest())
        when (result) {
            is CXResult.Success -> {
                result.value.rawJson?.let { json -> withIOContext { cacheFile.writeText(json) } }
                return result
            }
            is CXResult.Failure -> {
                val cached = withIOContext { if (cacheFile.exists()) cacheFile.readText() else null }
                    ?: return result
                logger.w("Config fetch failed (${result.error}); using the cached config")
                return when (val parsed = cached.jsonToConfig()) {
                    is CXResult.Success -> CXResult.Success(parsed.value.copy(rawJson = cached))
                    is CXResult.Failure -> result
                }
            }
        }
    }

    fun wipeCache() {
        cacheFile.delete()
    }

    private fun buildRequest(): ConfigRequest {
        val appVersion = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull()
        return ConfigRequest(
            bundle = context.packageName,
            appVersion = appVersion,
            sdkVersion = SDK_VERSION,
            pluginVersion = sdkPluginVersion,
            os = "android",
            osVersion = Build.VERSION.RELEASE ?: "",
            deviceModel = Build.MODEL ?: "",
            test = CXDebugConfig.forceTestMode,
        )
    }

    companion object {
        const val SDK_VERSION = "1.0.0"

        fun create(context: Context, appKey: String, sdkPluginVersion: String?): ConfigService {
            val appContext = context.applicationContext
            return ConfigService(
                context = appContext,
                appKey = appKey,
                sdkPluginVersion = sdkPluginVersion,
                configApi = ConfigApi(appContext),
                cacheFile = File(appContext.filesDir, "cloudx_config.json"),
            )
        }
    }
}
