/*
 * Loads a native ad for a placement through the repository and, on success, wraps the returned
 * value in a NativeAd with a tracker from the session factory, stamped with timing data before the
 * ad is returned.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger

class NativeAdLoader2(
    private val logger: AdTypeLogger,
    private val adFactory: SessionFactory,
    private val requestSender: AdRepository2
) {
    suspend fun loadNativeAd(placementId: String): Either<AdError, NativeAd> {
        // Each call starts its own timer, so loadLatency covers only this request's repository
        // round trip.
        val timer = LatencyTimer()
        timer.start()
        val request = AdRequest3(placementId, CustomProperties())
        val either = requestSender.loadAd(request)
        return when(either) {
            is Either.Error -> either.error.error()
            is Either.Success -> {
                val promise = either.value
                val tracker = adFactory.create(promise, null).apply {
                    // The elapsed time is read after create returns, so it also spans the
                    // tracker's creation.
                    loadLatency = timer.elapsed()
                    requestStartTime = clock.now()
                    stopwatch.start()
                }
                val nativeAd = NativeAd(logger, promise, tracker)
                nativeAd.success()
            }
        }
    }
}
