/*
 * Batches log lines in memory and posts them over HTTP once a minute. log() only enqueues each
 * message into a LogBuffer channel. A ticker coroutine on a private supervisor scope flushes the
 * buffer every 60 seconds, joins the batch with newlines into one text/plain body and posts it
 * through the Retrofit LogsApi with the token. A failed post loses that batch, but the loop keeps
 * running.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.weldedor.android.xmediator.core.internal.LogBuffer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

@OptIn(ObsoleteCoroutinesApi::class)
internal class PapertrailLogger(private val host: String, private val token: String, okHttpClient: OkHttpClient) {

    private val logSender: LogBuffer

    private val api: LogsApi

    init {
        val job = SupervisorJob()
        val scope = CoroutineScope(Dispatchers.Default + job)
        logSender = LogBuffer(scope)

        val url = if (host.endsWith("/")) host else "$host/"

        val loggerRetrofitBuilder = Retrofit.Builder()
            .baseUrl(url)

        loggerRetrofitBuilder.client(okHttpClient)

        api = loggerRetrofitBuilder
            .build()
            .create(LogsApi::class.java)

        // Anything escaping the ticker coroutine is swallowed here, so the coroutine ends quietly
        // instead of reaching the default handler.
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> /* no-op */ }
        // Periodically flushes the buffered logs and posts them.
        val tickerChannel = ticker(delayMillis = 60_000L)
        scope.launch(exceptionHandler) {
            tickerChannel.consumeEach {
                val logs = logSender.flush()
                // An empty flush sends no request.
                if (logs.isNotEmpty()) {
                    try {
                        sendLogs(logs)
                    } catch (e: CancellationException) {
                        // Rethrowing keeps cancellation propagating instead of treating it as a
                        // failed post.
                        throw e
                    } catch (e: Exception) {
                        // A failed post drops this batch; the next tick carries on.
                    }
                }
            }
        }
    }

    private suspend fun sendLogs(logs: List<String>) {
        // The per-request url is the host without its trailing slash, so "h/" is sent as "h".
        api.postLogs(
            url = if (host.endsWith("/")) host.removeSuffix("/") else host,
            token = this.token,
            body = logs.joinToString("\n").toRequestBody("text/plain".toMediaType())
        )
    }

    /**
     * The message is only enqueued here; it goes out at the next tick.
     */
    suspend fun log(message: String) {
        logSender.channel.send(LogBuffer.Entry(message))
    }

    companion object
}
