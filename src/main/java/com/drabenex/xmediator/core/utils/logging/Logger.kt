package com.drabenex.xmediator.core.utils.logging

/** A destination of the SDK's log lines besides Logcat. */
interface Logger {
    suspend fun init()

    fun log(timestamp: Long?, category: String, level: Level, message: String)

    fun cancel()
}
