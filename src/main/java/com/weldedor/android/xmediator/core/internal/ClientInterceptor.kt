package com.weldedor.android.xmediator.core.internal

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/** Gives each request the read timeout in seconds it was built with (null or 0: the client's own). */
internal class ClientInterceptor(private val readTimeoutSeconds: Int?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val seconds = readTimeoutSeconds ?: 0
        val next = if (seconds > 0) chain.withReadTimeout(seconds, TimeUnit.SECONDS) else chain
        return next.proceed(chain.request())
    }
}
