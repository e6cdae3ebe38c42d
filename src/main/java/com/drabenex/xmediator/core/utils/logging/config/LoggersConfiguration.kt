package com.drabenex.xmediator.core.utils.logging.config

/** The loggers the SDK's settings or init response configure: the remote log collector, if any. */
data class LoggersConfiguration(
    val remote: RemoteLoggerConfiguration? = null,
)
