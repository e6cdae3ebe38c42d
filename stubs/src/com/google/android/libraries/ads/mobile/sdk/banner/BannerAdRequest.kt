// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.banner

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest

class BannerAdRequest private constructor(adUnitId: String, val adSize: AdSize, extras: Bundle, sources: Map<Class<*>, Bundle>, targeting: Map<String, String>) :
    BaseRequest(adUnitId, extras, sources, targeting) {
    class Builder(adUnitId: String, private val adSize: AdSize) : BaseRequest.Builder<Builder>(adUnitId) {
        fun build() = BannerAdRequest(adUnitId, adSize, googleExtras, LinkedHashMap(adSourceExtras), LinkedHashMap(customTargeting))
    }
}
