/*
 * Posts search requests and search feedback as bodies, and the search reply is decoded into
 * APIResponse.Search.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchApi {
    @POST("v2/search")
    fun search(@Body body: APIBody.SearchBody): ListenableFuture<APIResponse.Search>

    @POST("v2/search-feedback")
    fun sendSearchFeedback(@Body body: APIBody.SearchFeedbackBody): ListenableFuture<APIResponse.BaseResponse>
}
