// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

import android.os.Bundle

class ResponseInfo(
    val responseId: String?,
    val responseExtras: Bundle,
    val loadedAdSourceResponseInfo: AdSourceResponseInfo?,
)
