// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

interface PreloadCallback {
    fun onAdPreloaded(preloadId: String, responseInfo: ResponseInfo) {}
    fun onAdFailedToPreload(preloadId: String, adError: LoadAdError) {}
    fun onAdsExhausted(preloadId: String) {}
}
