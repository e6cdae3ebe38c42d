package com.weldedor.android.xmediator.core.internal

import okhttp3.Interceptor
import okhttp3.Response

/** Spaces requests at least minIntervalMillis apart (0: no pacing). */
internal class ThrottleInterceptor(private val minIntervalMillis: Int) : Interceptor {
    private var lastRequestAt = 0L

    override fun intercept(chain: Interceptor.Chain): Response {
        synchronized(this) {
            val wait = lastRequestAt + minIntervalMillis - System.currentTimeMillis()
            if (wait > 0) Thread.sleep(wait)
            lastRequestAt = System.currentTimeMillis()
        }
        return chain.proceed(chain.request())
    }
}
