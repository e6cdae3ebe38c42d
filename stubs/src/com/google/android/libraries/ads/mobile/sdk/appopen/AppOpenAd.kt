// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.appopen

import com.google.android.libraries.ads.mobile.sdk.common.AdFormat
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdServing
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenAd
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

class AppOpenAd private constructor(responseInfo: ResponseInfo) : FullScreenAd(responseInfo) {
    var adEventCallback: AppOpenAdEventCallback? = null
    override val eventCallback get() = adEventCallback
    override val adFormat get() = AdFormat.APP_OPEN_AD

    companion object {
        @JvmStatic
        fun load(adRequest: AdRequest, adLoadCallback: AdLoadCallback<AppOpenAd>) =
            AdServing.load(adRequest, adLoadCallback) { AppOpenAd(it) }
    }
}
