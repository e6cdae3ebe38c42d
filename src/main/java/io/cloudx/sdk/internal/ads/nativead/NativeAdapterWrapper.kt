package io.cloudx.sdk.internal.ads.nativead

import android.os.Bundle
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXNativeAd
import io.cloudx.sdk.adapter.CloudXNativeAdAdapter
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.AdapterWrapperBase

/**
 * One bid's native adapter: load resolves on the adapter's loaded ad or error; afterwards its
 * impression and clicks go to the lifecycle tracker and to [onImpression] / [onClick].
 */
internal class NativeAdapterWrapper(
    override val adUnitId: String,
    networkNameRaw: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    private val adLifecycleTracker: AdLifecycleTracker,
    override val auctionPayload: String,
    override val bidPayload: String,
    override val arbiterAuctionPayload: String?,
    override val arbiterBidPayload: String?,
    adapterFactory: (CloudXNativeAdAdapterListener) -> CloudXNativeAdAdapter,
) : AdapterWrapperBase<CloudXNativeAdAdapter, CloudXNativeAdAdapterListener>(adapterFactory, CloudXNativeAdAdapter::load) {
    override val networkName: String = networkNameRaw

    var nativeAd: CloudXNativeAd? = null
        private set
    var onImpression: (() -> Unit)? = null
    var onClick: (() -> Unit)? = null

    override val listener = object : CloudXNativeAdAdapterListener {
        override fun onNativeAdLoaded(nativeAd: CloudXNativeAd) {
            this@NativeAdapterWrapper.nativeAd = nativeAd
            settle(true)
        }
        override fun onAdImpression(extras: Bundle?) {
            adLifecycleTracker.onImpression(AdType.Native.name)
            onImpression?.invoke()
        }
        override fun onAdClicked() {
            adLifecycleTracker.onClick()
            onClick?.invoke()
        }
        override fun onAdError(error: CloudXError) {
            settle(false)
        }
    }

    override fun destroy() {
        onImpression = null
        onClick = null
        super.destroy()
        nativeAd = null
    }
}
