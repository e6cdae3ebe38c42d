package com.garlano.mytuner.dataprovider.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor of the backend client: asks for JSON on every call.
 */
internal class ApiNetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
