package com.weldedor.android.xmediator.core.internal

import okhttp3.Interceptor
import okhttp3.Response

/** Tells the API on each request whether the settings were fetched (x3m-settings: ok / pending). */
internal class FetchStateInterceptor(private val settingsFetched: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("x3m-settings", if (settingsFetched) "ok" else "pending")
                .build()
        )
}
