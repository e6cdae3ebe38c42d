package com.weldedor.android.xmediator.core.internal

import okhttp3.HttpUrl
import okhttp3.Response
import java.io.IOException

/** Names the host manager's current host and leaves failures to the clients that monitor them. */
internal class HostRewriteHandler(private val hostManager: HostManager) : HostErrorHandler {
    override fun getHost(): String = hostManager.getName()

    override fun onRequestFailure(throwable: IOException, url: HttpUrl) = Unit

    override fun onResponse(response: Response, url: HttpUrl) = Unit
}
