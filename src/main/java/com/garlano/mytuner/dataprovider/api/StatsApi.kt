/*
 * Uploads statistics in a single POST body and returns the common base response through a
 * ListenableFuture.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.Body
import retrofit2.http.POST

interface StatsApi {
    @POST("v2/ituner/statistics")
    fun syncStats(@Body syncStatsBody: APIBody.SyncStatsBody): ListenableFuture<APIResponse.BaseResponse>
}
