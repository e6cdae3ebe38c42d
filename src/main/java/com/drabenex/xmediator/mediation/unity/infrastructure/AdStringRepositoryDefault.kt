/*
 * Downloads the body of a URL as text on an IO coroutine and hands the Result to a callback on the
 * main thread. loadJob and connection are shared across threads, hence volatile, and each new call
 * cancels the previous job before starting.
 */
package com.drabenex.xmediator.mediation.unity.infrastructure

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class AdStringRepositoryDefault {
    /**
     * SupervisorJob keeps one failed download from cancelling the scope for later ones.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @Volatile
    var loadJob: Job? = null

    @Volatile
    var connection: HttpURLConnection? = null

    fun getAdString(url: String, callback: (Result<String>) -> Unit) {
        // Only one request runs at a time; a new one cancels the previous
        loadJob?.cancel(null)
        loadJob = scope.launch {
            val result = runCatching {
                val urlConnection =
                    URL(url).openConnection() as HttpURLConnection
                connection = urlConnection
                // After cancellation the callback is skipped as well, since withContext on a
                // cancelled job throws before calling it.
                if (!isActive) {
                    throw IOException("Cancelled before connect")
                }
                urlConnection.connectTimeout = 10000
                urlConnection.readTimeout = 10000
                try {
                    val responseCode = urlConnection.responseCode
                    // Only codes 200 through 299 pass; a 404 fails as ad_string_http_error_404.
                    if (200 > responseCode || responseCode >= 300) {
                        throw Exception("ad_string_http_error_" + urlConnection.responseCode)
                    }
                    urlConnection.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    connection = null
                    urlConnection.disconnect()
                }
            }
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    private companion object
}
