package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import okhttp3.OkHttpClient

/** The log collector client of a configuration, or null when it names no host or token. */
internal fun buildHttpLogger(config: RemoteLoggerConfiguration, okHttpClient: OkHttpClient): PapertrailLogger? {
    val host = config.host ?: return null
    val token = config.token ?: return null
    return PapertrailLogger(host, token, okHttpClient)
}
