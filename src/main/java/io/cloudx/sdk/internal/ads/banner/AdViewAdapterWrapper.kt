package io.cloudx.sdk.internal.ads.banner

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAdViewAdapter
import io.cloudx.sdk.adapter.CloudXAdViewAdapterListener
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.AdapterWrapperBase
import io.cloudx.sdk.internal.toDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** What a banner adapter reports once loaded. */
enum class AdViewAdapterWrapperEvent { Impression, Click, Expanded, Collapsed }

/**
 * One bid's banner adapter: load resolves on the adapter's first load or error; the loaded view
 * goes into the ad view's container at [attachToAdViewContainer]. An error after the load is kept
 * in [lastErrorEvent].
 */
internal class AdViewAdapterWrapper(
    override val adUnitId: String,
    private val adFormat: CloudXAdFormat,
    override val networkName: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    private val adLifecycleTracker: AdLifecycleTracker,
    override val auctionPayload: String,
    override val bidPayload: String,
    override val arbiterAuctionPayload: String?,
    override val arbiterBidPayload: String?,
    private val container: ViewGroup,
    adapterFactory: (CloudXAdViewAdapterListener) -> CloudXAdViewAdapter,
) : AdapterWrapperBase<CloudXAdViewAdapter, CloudXAdViewAdapterListener>(adapterFactory, CloudXAdViewAdapter::load) {
    // Replayed: the view can be on screen (impression) before the manager starts observing.
    private val events = MutableSharedFlow<AdViewAdapterWrapperEvent>(replay = 16)
    val event: SharedFlow<AdViewAdapterWrapperEvent> = events
    private val errors = MutableStateFlow<CloudXError?>(null)
    val lastErrorEvent: StateFlow<CloudXError?> = errors

    private var adView: View? = null

    override val listener = object : CloudXAdViewAdapterListener {
        override fun onAdLoaded(view: View, extras: Bundle) {
            adView = view
            settle(true)
        }
        override fun onAdImpression(extras: Bundle?) {
            adLifecycleTracker.onImpression(adFormat.name)
            events.tryEmit(AdViewAdapterWrapperEvent.Impression)
        }
        override fun onAdClicked() {
            adLifecycleTracker.onClick()
            events.tryEmit(AdViewAdapterWrapperEvent.Click)
        }
        override fun onAdExpanded() { events.tryEmit(AdViewAdapterWrapperEvent.Expanded) }
        override fun onAdCollapsed() { events.tryEmit(AdViewAdapterWrapperEvent.Collapsed) }
        override fun onAdError(error: CloudXError) {
            if (!settle(false)) errors.value = error
        }
    }

    fun toDto(): CloudXAd = toDto(adFormat)

    fun attachToAdViewContainer() {
        val view = adView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun destroy() {
        adView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        adView = null
        super.destroy()
    }
}
