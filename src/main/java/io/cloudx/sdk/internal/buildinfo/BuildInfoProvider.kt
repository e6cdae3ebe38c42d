package io.cloudx.sdk.internal.buildinfo

import android.os.Build

/** The device's API level, behind a class so callers can branch on it. */
class BuildInfoProvider(private val sdkInt: Int = Build.VERSION.SDK_INT) {
    val isAtLeastR: Boolean get() = sdkInt >= Build.VERSION_CODES.R
}
