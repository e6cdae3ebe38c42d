// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.graphics.drawable.Drawable
import com.google.android.libraries.ads.mobile.sdk.common.Ad
import com.google.android.libraries.ads.mobile.sdk.common.AdFormat
import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo

class NativeAd internal constructor(override val responseInfo: ResponseInfo) : Ad {
    enum class NativeAdType { NATIVE, CUSTOM_NATIVE }

    class Image(val drawable: Drawable?, val uri: android.net.Uri?)

    var adEventCallback: NativeAdEventCallback? = null
    val headline: String? = "House ad"
    val body: String? = null
    val callToAction: String? = "Open"
    val advertiser: String? = null
    val icon: Image? = null
    val image: Image? = null
    val mediaContent: MediaContent? = null
    val starRating: Double? = null
    val price: String? = null
    val store: String? = null
    override val adFormat get() = AdFormat.NATIVE

    fun destroy() { adEventCallback = null }
}
