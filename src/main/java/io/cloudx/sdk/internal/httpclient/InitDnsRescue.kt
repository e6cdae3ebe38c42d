package io.cloudx.sdk.internal.httpclient

import android.os.Build
import okhttp3.OkHttpClient

/**
 * Builds a cheap, single-rung [CloudXResilientDns] chain for the [io.cloudx.sdk.CloudXSdk.initialize]
 * bootstrap: init gets just the cache-bypass rescue rung.
 */
internal object InitDnsRescue {

    /**
     * Returns a copy of [base] whose `.dns` is set to a chain holding only the cache-bypass rung.
     * Below [Build.VERSION_CODES.Q] the bypass rung is unavailable, so this returns null.
     */
    fun rescueClientFor(base: OkHttpClient): OkHttpClient? {
        // The cache-bypass resolver needs API 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        val chain = CloudXResilientDns(
            listOf(ResolverRung("cacheBypass", CacheBypassHostResolver())),
        )
        // The base client is left unchanged; the copy differs only in its DNS, which has no
        // system-resolver rung behind the bypass.
        return base.newBuilder()
            .dns(chain)
            .build()
    }
}
