package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api

import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.dto.DebuggingSuiteInitResponseDTO
import com.weldedor.android.xmediator.core.internal.DebuggingSuiteInitParameters
import retrofit2.http.Body
import retrofit2.http.POST

/** The suite's own init: the app's mediators, networks, A/B tests and placements. */
interface DebuggingSuiteInitApi {
    @POST("debugging-suite/init")
    suspend fun find(@Body parameters: DebuggingSuiteInitParameters): DebuggingSuiteInitResponseDTO
}
