package com.weldedor.android.xmediator.core.internal

/** The SDK's config; DEFAULT stands while no config is stored. */
internal class SdkConfig {
    companion object {
        @JvmField
        val DEFAULT = SdkConfig()
    }
}
