// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.nativead

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdServing
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

object NativeAdLoader {
    @JvmStatic
    fun load(request: NativeAdRequest, callback: NativeAdLoaderCallback) {
        AdServing.load(request, object : AdLoadCallback<NativeAd> {
            override fun onAdLoaded(ad: NativeAd) = callback.onNativeAdLoaded(ad)
            override fun onAdFailedToLoad(adError: LoadAdError) = callback.onAdFailedToLoad(adError)
        }) { NativeAd(it) }
    }
}
