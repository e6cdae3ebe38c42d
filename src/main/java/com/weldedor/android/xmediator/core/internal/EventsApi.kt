package com.weldedor.android.xmediator.core.internal

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The events endpoint: the SDK's events are posted to it in batches, {"events": [...]}. */
internal interface EventsApi {
    @POST("events")
    suspend fun send(@Body events: JsonObject): Response<Unit>
}
