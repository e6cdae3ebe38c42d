// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

class AdSourceResponseInfo(
    val name: String,
    val instanceName: String,
    val adapterClassName: String,
    val latencyMillis: Long,
)
