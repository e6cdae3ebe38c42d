package io.cloudx.sdk.internal

import android.util.Log
import io.cloudx.sdk.CloudXLogLevel
import io.cloudx.sdk.CloudXLogger
import java.util.concurrent.CopyOnWriteArrayList

/** Receives every log line of the SDK. */
fun interface CXLogHandler {
    fun log(level: CloudXLogLevel, tag: String, message: String, throwable: Throwable?)
}

/**
 * The SDK's log hub: the logcat handler is always there; others (the remote log handler) are
 * added after initialization and dropped by [resetHandlers].
 */
object CXLogger {
    private val handlers = CopyOnWriteArrayList<CXLogHandler>(listOf(LogcatHandler))

    fun forComponent(component: String): CloudXLogger = CloudXLogger(component)

    fun forAdUnit(component: String, adUnitId: String): CloudXLogger = CloudXLogger("$component[$adUnitId]")

    fun addHandler(handler: CXLogHandler) {
        handlers.add(handler)
    }

    fun resetHandlers() {
        handlers.clear()
        handlers.add(LogcatHandler)
    }

    fun d(tag: String, message: String) = log(CloudXLogLevel.DEBUG, tag, message, null)
    fun i(tag: String, message: String) = log(CloudXLogLevel.INFO, tag, message, null)

    @JvmOverloads
    fun w(tag: String, message: String, throwable: Throwable? = null) = log(CloudXLogLevel.WARN, tag, message, throwable)

    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) = log(CloudXLogLevel.ERROR, tag, message, throwable)

    fun log(level: CloudXLogLevel, tag: String, message: String, throwable: Throwable?) {
        for (handler in handlers) handler.log(level, tag, message, throwable)
    }
}

/** Writes to logcat every line at or above [minLevel] (WARN unless the config turns debug on). */
object LogcatHandler : CXLogHandler {
    @Volatile
    var minLevel: CloudXLogLevel = CloudXLogLevel.WARN
        private set

    fun setMinLevel(level: CloudXLogLevel) {
        minLevel = level
    }

    override fun log(level: CloudXLogLevel, tag: String, message: String, throwable: Throwable?) {
        if (minLevel == CloudXLogLevel.NONE || level.ordinal < minLevel.ordinal) return
        val fullTag = "CX:$tag"
        when (level) {
            CloudXLogLevel.VERBOSE -> Log.v(fullTag, message, throwable)
            CloudXLogLevel.DEBUG -> Log.d(fullTag, message, throwable)
            CloudXLogLevel.INFO -> Log.i(fullTag, message, throwable)
            CloudXLogLevel.WARN -> Log.w(fullTag, message, throwable)
            else -> Log.e(fullTag, message, throwable)
        }
    }
}
