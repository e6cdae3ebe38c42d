package com.weldedor.android.xmediator.core.internal

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** The host-health ping of the failover; the url is the pinged host's ping path. */
interface HostPingApi {
    @GET
    suspend fun ping(@Url url: String): Response<Unit>
}
