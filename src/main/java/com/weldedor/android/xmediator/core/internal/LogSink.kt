package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/** Where an HTTP interceptor writes its log lines, under a category given as its String value. */
interface LogSink {
    fun log(level: Level, category: String, message: () -> Any?)
}

/** Writes to the SDK log at the level given. */
object DefaultLogSink : LogSink {
    override fun log(level: Level, category: String, message: () -> Any?) {
        when (level) {
            Level.DEBUG -> XMediatorLogger.debug(Category(category), message)
            Level.INFO -> XMediatorLogger.info(Category(category), message)
            Level.WARN -> XMediatorLogger.warning(Category(category), message)
            Level.ERROR -> XMediatorLogger.error(Category(category), message)
        }
    }
}

/** Keeps the SDK's own bookkeeping out of the app's view: writes every line at debug level. */
object InternalLogSink : LogSink {
    override fun log(level: Level, category: String, message: () -> Any?) {
        XMediatorLogger.debug(Category(category), message)
    }
}
