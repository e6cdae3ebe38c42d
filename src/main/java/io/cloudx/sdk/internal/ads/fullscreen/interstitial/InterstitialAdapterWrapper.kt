package io.cloudx.sdk.internal.ads.fullscreen.interstitial

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapper
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapperBase

/** What an interstitial adapter reports once loaded. */
sealed class InterstitialAdapterWrapperEvent {
    object Show : InterstitialAdapterWrapperEvent()
    data class Click(val count: Int) : InterstitialAdapterWrapperEvent()
    object Hide : InterstitialAdapterWrapperEvent()
    object Impression : InterstitialAdapterWrapperEvent()
    data class Error(val error: CloudXError) : InterstitialAdapterWrapperEvent()
}

internal interface InterstitialAdapterWrapper : FullscreenAdapterWrapper<InterstitialAdapterWrapperEvent>

/** One bid's interstitial adapter (see [FullscreenAdapterWrapperBase]). */
internal class InterstitialAdapterWrapperImpl(
    override val adUnitId: String,
    networkNameRaw: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    adLifecycleTracker: AdLifecycleTracker,
    override val auctionPayload: String,
    override val bidPayload: String,
    override val arbiterAuctionPayload: String?,
    override val arbiterBidPayload: String?,
    adapterFactory: (CloudXInterstitialAdapterListener) -> CloudXInterstitialAdapter,
) : FullscreenAdapterWrapperBase<CloudXInterstitialAdapter, CloudXInterstitialAdapterListener, InterstitialAdapterWrapperEvent>(
    adapterFactory, adLifecycleTracker, AdType.Interstitial, InterstitialAdapterWrapperEvent.Show,
    InterstitialAdapterWrapperEvent.Hide, InterstitialAdapterWrapperEvent.Impression,
    InterstitialAdapterWrapperEvent::Click, InterstitialAdapterWrapperEvent::Error,
), InterstitialAdapterWrapper {
    override val networkName: String = networkNameRaw
    override val listener: CloudXInterstitialAdapterListener = object : Listener(), CloudXInterstitialAdapterListener {}
}
