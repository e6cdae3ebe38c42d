// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.appopen

import com.google.android.libraries.ads.mobile.sdk.common.AdPreloading
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

/** Keeps AppOpenAds preloaded per preload id. */
class AppOpenAdPreloader private constructor() {
    companion object {
        private val preloading = AdPreloading<AppOpenAd> { request, callback -> AppOpenAd.load(request, callback) }

        @JvmStatic
        fun start(preloadId: String, preloadConfiguration: PreloadConfiguration, preloadCallback: PreloadCallback): Boolean =
            preloading.start(preloadId, preloadConfiguration, preloadCallback)

        @JvmStatic
        fun isAdAvailable(preloadId: String): Boolean = preloading.isAdAvailable(preloadId)

        @JvmStatic
        fun peekAdResponseInfo(preloadId: String): ResponseInfo? = preloading.peekAdResponseInfo(preloadId)

        @JvmStatic
        fun pollAd(preloadId: String): AppOpenAd? = preloading.pollAd(preloadId)

        @JvmStatic
        fun destroy(preloadId: String): Boolean = preloading.destroy(preloadId)

        @JvmStatic
        fun destroyAll() = preloading.destroyAll()
    }
}
