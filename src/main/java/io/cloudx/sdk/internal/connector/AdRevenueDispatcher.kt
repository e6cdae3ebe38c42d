package io.cloudx.sdk.internal.connector

import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.internal.CXLogger

/** Hands an impression's revenue to the publisher's listener; a throwing listener is logged, not propagated. */
internal object AdRevenueDispatcher {
    fun dispatch(ad: CloudXAd, listener: CloudXAdRevenueListener?) {
        if (listener == null) return
        try {
            listener.onAdRevenuePaid(ad)
        } catch (e: Exception) {
            CXLogger.w("AdRevenueDispatcher", "revenue listener threw", e)
        }
    }
}
