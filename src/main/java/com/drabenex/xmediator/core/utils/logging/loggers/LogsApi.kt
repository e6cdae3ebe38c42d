package com.drabenex.xmediator.core.utils.logging.loggers

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Posts a batch of log lines to a log collector.
 */
interface LogsApi {
    @POST
    suspend fun postLogs(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body body: RequestBody,
    ): ResponseBody
}
