package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.content.Context
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.PackageManagerService

/** Reads a meta-data value of the app's manifest; null when the key or the package is missing. */
class PackageManagerServiceDefault : PackageManagerService {

    override fun getAppInfoMetaDataFrom(context: Context, key: String): String? =
        try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(key)?.toString()
        } catch (exception: PackageManager.NameNotFoundException) {
            XMediatorLogger.warning(Category.debuggingSuite) { packageNotFoundMessage(exception) }
            null
        }

    companion object {
        @JvmStatic
        fun packageNotFoundMessage(exception: PackageManager.NameNotFoundException): String =
            "Package not found reading meta-data: ${exception.message}"
    }
}
