// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

import android.os.Bundle

class AdRequest private constructor(adUnitId: String, extras: Bundle, sources: Map<Class<*>, Bundle>, targeting: Map<String, String>) :
    BaseRequest(adUnitId, extras, sources, targeting) {
    class Builder(adUnitId: String) : BaseRequest.Builder<Builder>(adUnitId) {
        fun build() = AdRequest(adUnitId, googleExtras, LinkedHashMap(adSourceExtras), LinkedHashMap(customTargeting))
    }
}
