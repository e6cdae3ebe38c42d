// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

class LoadAdError(val code: ErrorCode, val message: String, val responseInfo: ResponseInfo?) {
    enum class ErrorCode { INTERNAL_ERROR, INVALID_REQUEST, NETWORK_ERROR, NO_FILL, APP_ID_MISSING, REQUEST_ID_MISMATCH, INVALID_AD_RESPONSE, TIMEOUT, CANCELLED, NOT_FOUND }

    override fun toString() = "LoadAdError(code=$code, message=$message)"
}
