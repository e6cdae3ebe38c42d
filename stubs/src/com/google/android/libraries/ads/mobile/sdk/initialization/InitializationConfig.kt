// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.initialization

import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration

class InitializationConfig private constructor(val applicationId: String, val requestConfiguration: RequestConfiguration) {
    class Builder(private val applicationId: String) {
        private var requestConfiguration = RequestConfiguration.Builder().build()
        fun setRequestConfiguration(configuration: RequestConfiguration) = apply { requestConfiguration = configuration }
        fun build() = InitializationConfig(applicationId, requestConfiguration)
    }
}
