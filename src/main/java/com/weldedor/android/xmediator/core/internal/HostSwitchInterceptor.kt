package com.weldedor.android.xmediator.core.internal

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Sends each request to the host its handler names now (clients keep the base URL they were built
 * with), and tells the handler of each failure and response.
 */
internal class HostSwitchInterceptor(private val handler: HostErrorHandler) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val url = rewrite(chain.request().url, handler.getHost().toHttpUrl())
        val response = try {
            chain.proceed(chain.request().newBuilder().url(url).build())
        } catch (e: IOException) {
            handler.onRequestFailure(e, url)
            throw e
        }
        handler.onResponse(response, url)
        return response
    }

    /** Takes scheme, host, port and the leading path segments (e.g. "h2") from the host. */
    private fun rewrite(url: HttpUrl, host: HttpUrl): HttpUrl {
        val prefix = host.pathSegments.filter { it.isNotEmpty() }
        val rest = url.pathSegments.drop(prefix.size)
        val builder = url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).encodedPath("/")
        (prefix + rest).forEach { builder.addPathSegment(it) }
        return builder.build()
    }
}
