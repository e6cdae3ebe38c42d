// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ArrayList(ids) }
        fun build() = RequestConfiguration(testDeviceIds)
    }
}
