/*
 * Fetches metadata for radios in one GET; Retrofit omits the radio_ids query and the X-DeviceToken
 * header when they are passed null.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface MetadataApi {
    @GET("v1/metadata-api/apps/metadata")
    fun getMetadata(@Query("app_codename") appCodename: String, @Query("radio_ids") radioIds: String?, @Query("time") unixTimeSeconds: Long, @Header("X-DeviceToken") deviceToken: String?): ListenableFuture<APIResponse.Metadata>
}
