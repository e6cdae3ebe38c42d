// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.rewarded

import com.google.android.libraries.ads.mobile.sdk.common.AdPreloading
import com.google.android.libraries.ads.mobile.sdk.common.PreloadCallback
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

/** Keeps RewardedAds preloaded per preload id. */
class RewardedAdPreloader private constructor() {
    companion object {
        private val preloading = AdPreloading<RewardedAd> { request, callback -> RewardedAd.load(request, callback) }

        @JvmStatic
        fun start(preloadId: String, preloadConfiguration: PreloadConfiguration, preloadCallback: PreloadCallback): Boolean =
            preloading.start(preloadId, preloadConfiguration, preloadCallback)

        @JvmStatic
        fun isAdAvailable(preloadId: String): Boolean = preloading.isAdAvailable(preloadId)

        @JvmStatic
        fun peekAdResponseInfo(preloadId: String): ResponseInfo? = preloading.peekAdResponseInfo(preloadId)

        @JvmStatic
        fun pollAd(preloadId: String): RewardedAd? = preloading.pollAd(preloadId)

        @JvmStatic
        fun destroy(preloadId: String): Boolean = preloading.destroy(preloadId)

        @JvmStatic
        fun destroyAll() = preloading.destroyAll()
    }
}
