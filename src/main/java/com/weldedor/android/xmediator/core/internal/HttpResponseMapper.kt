package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.ApiRequest
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each response the mediation API answers with an error status. */
internal object HttpResponseMapper : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            XMediatorLogger.error(Category.ApiRequest) { "Request to ${response.request.url} failed: HTTP ${response.code}" }
        }
        return response
    }
}
