package io.cloudx.sdk.internal.ads.fullscreen.appopen

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapper
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapperBase

/** What an app-open adapter reports once loaded. */
sealed class AppOpenAdapterWrapperEvent {
    object Show : AppOpenAdapterWrapperEvent()
    data class Click(val count: Int) : AppOpenAdapterWrapperEvent()
    object Hide : AppOpenAdapterWrapperEvent()
    object Impression : AppOpenAdapterWrapperEvent()
    data class Error(val error: CloudXError) : AppOpenAdapterWrapperEvent()
}

internal interface AppOpenAdapterWrapper : FullscreenAdapterWrapper<AppOpenAdapterWrapperEvent>

/** One bid's app-open adapter (see [FullscreenAdapterWrapperBase]). */
internal class AppOpenAdapterWrapperImpl(
    override val adUnitId: String,
    adNetworkRaw: String,
    bidNetworkPlacement: String?,
    override val revenue: Double,
    adLifecycleTracker: AdLifecycleTracker,
    override val auctionPayload: String,
    override val bidPayload: String,
    override val arbiterAuctionPayload: String?,
    override val arbiterBidPayload: String?,
    adapter: (CloudXAppOpenAdapterListener) -> CloudXAppOpenAdapter,
) : FullscreenAdapterWrapperBase<CloudXAppOpenAdapter, CloudXAppOpenAdapterListener, AppOpenAdapterWrapperEvent>(
    adapter, adLifecycleTracker, AdType.AppOpen, AppOpenAdapterWrapperEvent.Show, AppOpenAdapterWrapperEvent.Hide,
    AppOpenAdapterWrapperEvent.Impression, AppOpenAdapterWrapperEvent::Click, AppOpenAdapterWrapperEvent::Error,
), AppOpenAdapterWrapper {
    override val networkName: String = adNetworkRaw
    override val networkPlacement: String? = bidNetworkPlacement
    override val listener: CloudXAppOpenAdapterListener = object : Listener(), CloudXAppOpenAdapterListener {}
}
