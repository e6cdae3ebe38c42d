package com.weldedor.android.xmediator.core.internal

import okhttp3.HttpUrl
import okhttp3.Response
import java.io.IOException

/** Told by the HTTP stack of each failed request and each response, to switch hosts on failures. */
interface HostErrorHandler {
    fun getHost(): String

    fun onRequestFailure(throwable: IOException, url: HttpUrl)

    fun onResponse(response: Response, url: HttpUrl)
}
