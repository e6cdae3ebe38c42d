/*
 * Filters log calls by configuration, formats the accepted ones and hands them to the Papertrail
 * batcher. Each accepted call launches a coroutine on the shared scope. That coroutine truncates
 * the message when a maximum length is set, formats it with the configured pattern and enqueues
 * the result. A no-op handler drops failures in these coroutines.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

internal class RemoteLogger(
    private val config: RemoteLoggerConfiguration,
    private val formatter: LogsFormatterService,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    okHttpClient: OkHttpClient,
    private val papertrailLogger: PapertrailLogger? = buildHttpLogger(config, okHttpClient)
) : Logger {

    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        // no-op
    }

    override fun cancel() {
    }

    /**
     * Returns right after launching, so log calls can run before formatter.init finishes.
     */
    override suspend fun init() {
        scope.launch(exceptionHandler) {
            formatter.init()
        }
    }

    override fun log(
        timestamp: Long?,
        category: String,
        level: Level,
        message: String,
    ) {
        // Filtering happens before launching, so rejected messages cost no coroutine.
        if (config.allows(category, level)) {
            scope.launch(exceptionHandler) {
                val maxLength = config.maxMessageLength
                val formatted = formatter.format(
                    pattern = config.pattern,
                    timestamp = timestamp,
                    level = level,
                    category = category,
                    message = if (maxLength != null) message.take(maxLength) else message
                )

                papertrailLogger?.log(formatted)
            }
        }
    }
}
