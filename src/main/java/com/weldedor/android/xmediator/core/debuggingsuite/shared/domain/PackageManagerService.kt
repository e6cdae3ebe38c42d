package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.content.Context

/** Reads the app's own manifest. */
interface PackageManagerService {
    fun getAppInfoMetaDataFrom(context: Context, key: String): String?
}
