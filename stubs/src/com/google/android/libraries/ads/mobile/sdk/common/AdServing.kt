// Stand-in for the Google Mobile Ads next-gen SDK (com.google.android.libraries.ads.mobile.sdk:ads-mobile-sdk).
// How the stand-in serves a request: the SDK must be started with an application id and the
// request must name an ad unit; such a request is filled by the stand-in's own house ad, which
// earns nothing (its paid value is 0), except for an ad unit id starting with "fail", which gets no fill. Results arrive on the main thread, as in the real SDK.
package com.google.android.libraries.ads.mobile.sdk.common

import android.os.Bundle
import android.os.SystemClock
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import java.util.UUID

internal object AdServing {
    fun <T> load(request: BaseRequest, callback: AdLoadCallback<T>, make: (ResponseInfo) -> T) {
        val start = SystemClock.elapsedRealtime()
        val error: LoadAdError? = when {
            !MobileAds.isInitialized() -> LoadAdError(LoadAdError.ErrorCode.APP_ID_MISSING, "MobileAds.initialize was not called", null)
            request.adUnitId.isBlank() -> LoadAdError(LoadAdError.ErrorCode.INVALID_REQUEST, "Missing ad unit id", null)
            request.adUnitId.startsWith("fail") -> LoadAdError(LoadAdError.ErrorCode.NO_FILL, "No fill", null)
            else -> null
        }
        MobileAds.mainHandler.post {
            if (error != null) {
                callback.onAdFailedToLoad(error)
                return@post
            }
            val extras = Bundle()
            extras.putString("mediation_group_name", "stand-in")
            val source = AdSourceResponseInfo("StandInHouseAds", request.adUnitId, AdServing::class.java.name, SystemClock.elapsedRealtime() - start)
            callback.onAdLoaded(make(ResponseInfo(UUID.randomUUID().toString(), extras, source)))
        }
    }

    /** The house ad earns nothing. */
    fun paidValue() = AdValue(PrecisionType.PRECISE, 0L, "USD")
}
