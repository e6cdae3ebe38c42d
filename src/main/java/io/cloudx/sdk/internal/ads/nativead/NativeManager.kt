package io.cloudx.sdk.internal.ads.nativead

import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXNativeAdListener
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.connector.AdRevenueDispatcher
import io.cloudx.sdk.internal.toDto
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Loads the native ads of one ad unit through its [AdLoader]. Each load hands out a new ad; the
 * one before it is destroyed. The impression pays the revenue listener, clicks go to the listener.
 */
internal class NativeManager(
    private val adUnitId: String,
    private val adLoader: AdLoader<NativeAdapterWrapper>,
) {
    private val logger = CXLogger.forAdUnit("NativeManager", adUnitId)
    private val scope = ThreadUtils.createMainScope("NativeManager")
    private var loadJob: Job? = null
    private var current: NativeAdapterWrapper? = null

    var listener: CloudXNativeAdListener? = null
    var revenueListener: CloudXAdRevenueListener? = null

    fun load() {
        if (loadJob?.isActive == true) {
            logger.w("Ad already loading")
            return
        }
        loadJob = scope.launch {
            when (val result = adLoader.loadCatching()) {
                is CXResult.Success -> {
                    val wrapper = result.value
                    current?.destroy()
                    current = wrapper
                    val ad = wrapper.toDto(CloudXAdFormat.NATIVE)
                    wrapper.onImpression = { AdRevenueDispatcher.dispatch(ad, revenueListener) }
                    wrapper.onClick = { listener?.onAdClicked(ad) }
                    listener?.onAdLoaded(ad, wrapper.nativeAd!!)
                }
                is CXResult.Failure -> listener?.onAdLoadFailed(adUnitId, result.error)
            }
        }
    }

    fun destroy() {
        scope.cancel()
        current?.destroy()
        current = null
        listener = null
        revenueListener = null
    }
}
