package com.calbevan.background_service_plugin.handler

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calbevan.background_service_plugin.BackgroundService
import com.calbevan.background_service_plugin.data.Sample
import com.calbevan.background_service_plugin.repositories.SampleFileWriter
import com.calbevan.background_service_plugin.util.CrashlyticsLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionPool
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class SamplesHandler(service: BackgroundService, private val listener: NotificationHelper) {
    private val backoffPolicy = UploadConfig()
    private val context: Context = service.applicationContext
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Null fields in samples are written as explicit JSON nulls instead of being left out.
     */
    private val gson: Gson = GsonBuilder()
        .serializeNulls()
        .create()

    /**
     * SupervisorJob keeps one failed child from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val running = AtomicBoolean(true)
    private val queueFilePath = File(context.filesDir, "samples_queue.json").absolutePath

    // Upload statistics shared by all handler instances
    companion object {
        /**
         * Held in the companion, so every handler instance adds to the same counters.
         */
        private val completedSamples = AtomicInteger(0)
        private val serverErrors = AtomicInteger(0)
    }

    // Enhanced HTTP client with retryOnConnectionFailure enabled
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15000L, TimeUnit.MILLISECONDS)
        .readTimeout(30000L, TimeUnit.MILLISECONDS)
        .writeTimeout(30000L, TimeUnit.MILLISECONDS)
        .callTimeout(60000L, TimeUnit.MILLISECONDS)
        .retryOnConnectionFailure(true)
        .connectionPool(
            ConnectionPool(5, 5L, TimeUnit.MINUTES)
        )
        .pingInterval(30L, TimeUnit.SECONDS)
        .build()

    private suspend fun uploadBatch(batch: ArrayList<Sample>): Boolean {
        var attempt = 0
        var backoff = 1000L

        while (true) {
            attempt++
            try {
                // Serialize batch and create request
                val json = "application/json; charset=utf-8".toMediaType()
                val body = gson.toJson(batch).toRequestBody(json)
                val request = Request.Builder()
                    .url("http://127.0.0.1:18084/samples")
                    .post(body)
                    .build()

                val response = httpClient.newCall(request).await()

                // use closes the response on every path, including the early returns, so the
                // connection is released before any backoff delay.
                response.use { resp ->
                    // If the HTTP request was successful, we can be confident the server has received and processed the data.
                    // We trust that if the HTTP status is 2xx, we don't need to parse the body.
                    // Any application-level errors from the server would be conveyed via a non-2xx status code.
                    if (resp.isSuccessful) {
                        return true
                    }

                    // Handle unsuccessful status codes
                    val statusCode = resp.code
                    // Only 5xx is retried; any other non-2xx code fails straight away.
                    val isServerError = statusCode in 500..599 // Covers 5xx errors

                    if (!isServerError) {
                        // For any other non-successful status code, we can choose to log it.
                        // In this implementation, we will treat any non-2xx as a failure to be retried if it's a 5xx.
                        // For other client-side errors (4xx), a retry is unlikely to help and could be counterproductive.
                        val errorMessage = "Upload failed with non-retryable status code: $statusCode"

                        // Report client errors to Crashlytics
                        CrashlyticsLogger.recordErrorWithContext(
                            "HTTP upload failed with client error",
                            RuntimeException(errorMessage),
                            mapOf(
                                "status_code" to statusCode.toString(),
                                "batch_size" to batch.size.toString(),
                                "attempt" to attempt.toString(),
                                "upload_url" to "http://127.0.0.1:18084/samples"
                            )
                        )

                        // The batch is emptied so flushLoop has nothing to put back and the
                        // rejected samples are not sent again.
                        batch.clear()
                        return false
                    }
                }

                // Server error: the response is closed before backing off
                serverErrors.incrementAndGet()
                reportStats()

                // Retries only while attempt is 1..3, so a 5xx allows at most four requests, with
                // waits of about 1000, 2000 and 4000 ms; the 15000 cap is never reached.
                if (attempt <= 3) {
                    delay(withJitter(backoff)) // Jitter on retry
                    backoff = minOf(backoff * 2, 15000L)
                } else {
                    return false
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Don't report cancellation as an error
                throw e // Re-throw cancellation
            } catch (e: IOException) {
                // Report network failures to Crashlytics after multiple attempts
                if (attempt >= 3) {
                    CrashlyticsLogger.recordErrorWithContext(
                        "Upload failed after all retry attempts",
                        e,
                        mapOf(
                            "final_attempt" to attempt.toString(),
                            "max_retries" to "3",
                            "batch_size" to batch.size.toString(),
                            "upload_url" to "http://127.0.0.1:18084/samples"
                        )
                    )
                }

                // Same limit as for 5xx: at most four attempts, with the delay doubling from 1000
                // ms.
                if (attempt <= 3) {
                    delay(withJitter(backoff)) // Jitter on retry
                    backoff = minOf(backoff * 2, 15000L)
                } else {
                    return false
                }
            } catch (t: Throwable) {
                // Catch any final exceptions
                CrashlyticsLogger.recordErrorWithContext(
                    "Unexpected error during sample upload",
                    t,
                    mapOf(
                        "attempt" to attempt.toString(),
                        "batch_size" to batch.size.toString(),
                        "upload_url" to "http://127.0.0.1:18084/samples",
                        "error_type" to t.javaClass.simpleName
                    )
                )

                return@uploadBatch false
            }
        }
    }
 suspend fun flushLoop() {
        // Samples are taken under writeLock so other code that holds the same lock cannot change
        // the queue while up to 15 are removed.
        val batch = synchronized(SampleFileWriter.writeLock) {
            val samples = ArrayList<Sample>()
            for (i in 0 until 15) {
                // A null from poll means the queue is empty, which ends the batch early.
                val sample = SampleFileWriter.pendingSamples.poll() as Sample? ?: break
                samples.add(sample)
            }
            samples
        }

        // Batches of fewer than 5 are put back untouched and nothing is sent until at least 5 are
        // pending.
        if (batch.isEmpty() || batch.size < 5) {
            if (batch.isNotEmpty()) {
                synchronized(SampleFileWriter.writeLock) {
                    SampleFileWriter.pendingSamples.addAll(batch)
                }
            }
            return
        }
        val ok = uploadBatch(batch)
        if (!ok) {
            synchronized(SampleFileWriter.writeLock) {
                SampleFileWriter.pendingSamples.addAll(batch)
            }
            return
        }

        completedSamples.addAndGet(batch.size)
        // A successful upload clears the 5xx count; completed samples keep adding up.
        serverErrors.set(0)
        reportStats()
    }

    private fun withJitter(ms: Long): Long {
        if (ms <= 0) return 0L
        // For 1000 ms the range is 250, so the result falls between 750 and 1250 ms.
        val jitterRange = (ms * 0.25).roundToInt()
        val jitter = Random.nextInt(-jitterRange, jitterRange + 1)
        // Keeps a negative jitter from producing a negative delay.
        return max(0L, ms+jitter)
    }


    fun reportStats() {
        val statsInfo = mapOf(
            "currentSamples" to SampleFileWriter.pendingSamples.size,
            "completedSamples" to completedSamples.get(),
            "serverErrors" to serverErrors.get()
        )

        val notificationMessage = gson.toJson(statsInfo)
        // The listener is always called on the main thread; the JSON is built on the calling
        // thread first.
        mainHandler.post {
            listener.onStatsUpdateReceived(
                notificationMessage
            )
        }
    }

    fun stop() {
        // The compareAndSet lets only one caller past for each true-to-false change, so repeated
        // stop calls do nothing.
        if (!running.compareAndSet(true, false)) return
        CrashlyticsLogger.log("SamplesHandler stopping")
        // The scope is cancelled before the queue file is deleted.
        scope.cancel("SamplesUploader.stop()")
        deleteQueueSync()

        // Close OkHttp client safely
        try {
            // After shutdown this client's dispatcher can no longer run enqueued calls, so the
            // handler cannot upload again.
            httpClient.dispatcher.executorService.shutdown()
            httpClient.connectionPool.evictAll()
        } catch (t: Throwable) {
            CrashlyticsLogger.recordError("OkHttp shutdown failed", t)
        }
    }

    private fun deleteQueueSync() {
        // Blocks the caller until the delete attempt has finished.
        runBlocking(Dispatchers.IO) {
            try {
                File(queueFilePath).takeIf { it.exists() }?.delete()
            } catch (e: Exception) {
                CrashlyticsLogger.recordError("Queue file deletion failed", e)
            }
        }
    }
}

    /**
 * OkHttp Extension for Structured Concurrency
 *
 * CRITICAL: This function bridges OkHttp's callback-based API with Kotlin's coroutine
 * cancellation semantics. Without this, HTTP requests would ignore coroutine cancellation
 * and continue running even after the parent coroutine is cancelled.
 */
suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    // Attempt to cancel the HTTP call if coroutine is cancelled
    // This prevents resource leaks when coroutines are cancelled mid-request
    continuation.invokeOnCancellation {
        // Registered before enqueue, so cancelling the coroutine also cancels the request in
        // flight.
        cancel() // OkHttp's cancel method - stops the underlying HTTP request
    }

    enqueue(object : Callback {
        override fun onResponse(call: Call, response: Response) {
            when {
                // Only resume if coroutine hasn't been cancelled; close the response if cancellation wins the race
                continuation.isActive -> continuation.resume(response) { _, value, _ -> value.close() }

                // If coroutine was cancelled, ensure we still close the response body
                // Otherwise we leak connections and can cause OOM
                else -> response.close()
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            when {
                // Normal failure case - resume with exception
                continuation.isActive -> continuation.resumeWithException(e)

                // If this is a cancellation-related IOException, convert it
                // OkHttp throws IOException("Canceled") when cancelled
                // But we want CancellationException for proper structured concurrency
                e.message?.contains("cancel", ignoreCase = true) == true -> {
                    continuation.resumeWithException(CancellationException())
                }
            }
        }
    })
}
