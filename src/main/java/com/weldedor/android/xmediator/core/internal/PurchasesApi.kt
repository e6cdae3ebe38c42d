package com.weldedor.android.xmediator.core.internal

import retrofit2.http.Body
import retrofit2.http.POST

/** The purchases endpoint: each purchase the app reports is posted to it. */
internal interface PurchasesApi {
    @POST("purchases")
    suspend fun report(@Body purchase: PurchaseRecord)
}
