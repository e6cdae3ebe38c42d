package com.drabenex.xmediator.core.utils

/** Warning log line for a throwable that a safe call caught. */
class WarningMessageProvider(private val throwable: Throwable) : () -> String {
    override fun invoke(): String = "Exception caught: $throwable"
}
