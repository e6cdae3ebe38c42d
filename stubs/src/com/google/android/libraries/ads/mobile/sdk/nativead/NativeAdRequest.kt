// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.nativead

import android.os.Bundle
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.BaseRequest

class NativeAdRequest private constructor(adUnitId: String, val nativeAdTypes: List<NativeAd.NativeAdType>, extras: Bundle, sources: Map<Class<*>, Bundle>, targeting: Map<String, String>, val adChoicesPlacement: AdChoicesPlacement?) :
    BaseRequest(adUnitId, extras, sources, targeting) {
    class Builder(adUnitId: String, private val nativeAdTypes: List<NativeAd.NativeAdType>) : BaseRequest.Builder<Builder>(adUnitId) {
        private var adChoicesPlacement: AdChoicesPlacement? = null
        fun setAdChoicesPlacement(placement: AdChoicesPlacement) = apply { adChoicesPlacement = placement }
        fun build() = NativeAdRequest(adUnitId, nativeAdTypes, googleExtras, LinkedHashMap(adSourceExtras), LinkedHashMap(customTargeting), adChoicesPlacement)
    }
}
