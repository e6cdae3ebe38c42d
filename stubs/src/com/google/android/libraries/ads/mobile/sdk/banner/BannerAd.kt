// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.banner

import com.google.android.libraries.ads.mobile.sdk.common.Ad
import com.google.android.libraries.ads.mobile.sdk.common.AdFormat
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

class BannerAd internal constructor(override val responseInfo: ResponseInfo, val adSize: AdSize) : Ad {
    var adEventCallback: BannerAdEventCallback? = null
    var bannerAdRefreshCallback: BannerAdRefreshCallback? = null
    override val adFormat get() = AdFormat.BANNER
}
