package com.weldedor.android.xmediator.core.internal

import android.content.Context
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * The versions of the mediation adapters in the app, keyed by adapter package, as the adapters
 * declare them in the app's manifest meta-data (key = adapter package, value = version).
 */
class AdapterVersionsProvider {
    private val versions = LinkedHashMap<String, String>()

    fun initialize(context: Context) {
        try {
            val metaData = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: return
            metaData.keySet()
                .filter { it.startsWith(ADAPTER_PACKAGE_PREFIX) }
                .forEach { key -> (metaData.get(key) as? String)?.let { versions[key] = it } }
            XMediatorLogger.debug { describeVersions(versions) }
        } catch (e: PackageManager.NameNotFoundException) {
            XMediatorLogger.error { packageNotFoundMessage(e) }
        }
    }

    fun adapterVersions(): Map<String, String> = versions

    companion object {
        private const val ADAPTER_PACKAGE_PREFIX = "com.drabenex.xmediator.mediation."

        @JvmStatic
        fun describeVersions(params: Any?): String = "Adapter versions: $params"

        @JvmStatic
        fun packageNotFoundMessage(exception: PackageManager.NameNotFoundException): String =
            "Package not found while reading adapter versions: $exception"
    }
}
