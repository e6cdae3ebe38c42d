package com.drabenex.xmediator.core.utils

/** Debug log line for a throwable that a safe call caught: its stack trace. */
class DebugMessageProvider(private val throwable: Throwable) : () -> String {
    override fun invoke(): String = throwable.stackTraceToString()
}
