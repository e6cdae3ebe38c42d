// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
package com.google.android.libraries.ads.mobile.sdk.common

class FullScreenContentError(val code: ErrorCode, val message: String) {
    enum class ErrorCode { INTERNAL_ERROR, AD_REUSED, NOT_READY, APP_NOT_FOREGROUND, MEDIATION_SHOW_ERROR }
}
