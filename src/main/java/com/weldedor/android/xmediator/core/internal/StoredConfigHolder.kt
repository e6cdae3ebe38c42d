package com.weldedor.android.xmediator.core.internal

/** The SDK config last stored from the server; null until one is stored. */
internal class StoredConfigHolder {
    @Volatile
    var config: SdkConfig? = null

    fun get(): SdkConfig? = config
}
