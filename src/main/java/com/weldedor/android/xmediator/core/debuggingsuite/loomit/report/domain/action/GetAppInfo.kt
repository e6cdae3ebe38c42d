package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import android.content.Context
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** The app key, package, app version and SDK version the SDK's init recorded. */
class GetAppInfo(
    private val context: Context,
    private val repository: DebuggingSuiteRepository,
) {
    fun execute(): Flow<AppInfoUI> = repository.appDetails.filterNotNull().map { details ->
        AppInfoUI(
            appKey = details.appId ?: NO_DATA,
            bundleId = details.packageName ?: context.packageName,
            appVersion = details.versionName ?: NO_DATA,
            sdkVersion = SDK_VERSION,
        )
    }

    private companion object {
        const val NO_DATA = "N/D"
        const val SDK_VERSION = "1.168.1"
    }
}
