package com.weldedor.android.xmediator.core.internal

/**
 * The app and SDK details taken when the SDK starts: app key, package, app version, build id and
 * the versions of the adapters found.
 */
data class InitResultHolder(
    val appId: String?,
    val packageName: String?,
    val versionName: String?,
    val buildId: String?,
    val adapterVersions: Map<String, String>,
)
