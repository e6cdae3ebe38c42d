package com.drabenex.xmediator.core.utils.logging

import android.util.Log
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration

/**
 * The SDK's log. Lines go to Logcat under the "XMediator" tag, prefixed by their category. The
 * message lambdas are only run when a line is written.
 */
object XMediatorLogger {
    private const val TAG = "XMediator"

    @JvmName("debug_brL6HTI")
    fun debug(category: Category = Category.default, message: () -> Any?) = log(Level.DEBUG, category, message)

    @JvmName("info_brL6HTI")
    fun info(category: Category = Category.default, message: () -> Any?) = log(Level.INFO, category, message)

    @JvmName("warning_brL6HTI")
    fun warning(category: Category = Category.default, message: () -> Any?) = log(Level.WARN, category, message)

    @JvmName("error_brL6HTI")
    fun error(category: Category = Category.default, message: () -> Any?) = log(Level.ERROR, category, message)

    /** The loggers configured when the logger was started (null until then, or after a failed init). */
    @Volatile
    var configuration: LoggersConfiguration? = null
        private set

    fun startWith(sessionId: String?, userId: String?, configuration: LoggersConfiguration?) {
        this.configuration = configuration
        info { "Logger started for session $sessionId, user $userId (configured: ${configuration != null})" }
    }

    fun startWithInitFailed() {
        configuration = null
        info { "Logger started without configuration (init failed)" }
    }

    private fun log(level: Level, category: Category, message: () -> Any?) {
        val text = try {
            message().toString()
        } catch (e: Exception) {
            "log message failed: $e"
        }
        Log.println(level.priority, TAG, "[${category.value}] $text")
    }
}
