// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

interface Ad {
    val responseInfo: ResponseInfo
    val adFormat: AdFormat
}
