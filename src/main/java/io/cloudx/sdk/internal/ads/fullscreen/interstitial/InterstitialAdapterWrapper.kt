package io.cloudx.sdk.internal.ads.fullscreen.interstitial

import android.app.Activity
import android.os.Bundle
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXInterstitialAdapter
import io.cloudx.sdk.adapter.CloudXInterstitialAdapterListener
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapper
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** What an interstitial adapter reports once loaded. */
sealed class InterstitialAdapterWrapperEvent {
    object Show : InterstitialAdapterWrapperEvent()
    data class Click(val count: Int) : InterstitialAdapterWrapperEvent()
    object Hide : InterstitialAdapterWrapperEvent()
    object Impression : InterstitialAdapterWrapperEvent()
    data class Error(val error: CloudXError) : InterstitialAdapterWrapperEvent()
}

internal interface InterstitialAdapterWrapper : FullscreenAdapterWrapper<InterstitialAdapterWrapperEvent>

/**
 * One bid's interstitial adapter: load resolves on the adapter's first load or error; afterwards
 * its callbacks become [event]s, and the lifecycle tracker reports impression and clicks.
 */
internal class InterstitialAdapterWrapperImpl(
    override val adUnitId: String,
    networkNameRaw: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    private val adLifecycleTracker: AdLifecycleTracker,
    override val auctionPayload: String,
    override val bidPayload: String,
    override val arbiterAuctionPayload: String?,
    override val arbiterBidPayload: String?,
    private val adapterFactory: (CloudXInterstitialAdapterListener) -> CloudXInterstitialAdapter,
) : InterstitialAdapterWrapper {
    override val networkName: String = networkNameRaw

    private val events = MutableSharedFlow<InterstitialAdapterWrapperEvent>(extraBufferCapacity = 16)
    override val event: SharedFlow<InterstitialAdapterWrapperEvent> = events

    private var adapter: CloudXInterstitialAdapter? = null
    private var onLoadResult: ((Boolean) -> Unit)? = null
    private var clicks = 0

    private val listener = object : CloudXInterstitialAdapterListener {
        override fun onAdLoaded(extras: Bundle) { settle(true) }
        override fun onAdDisplayed() { events.tryEmit(InterstitialAdapterWrapperEvent.Show) }
        override fun onAdImpression(extras: Bundle?) {
            adLifecycleTracker.onImpression(AdType.Interstitial.name)
            events.tryEmit(InterstitialAdapterWrapperEvent.Impression)
        }
        override fun onAdClicked() {
            adLifecycleTracker.onClick()
            events.tryEmit(InterstitialAdapterWrapperEvent.Click(++clicks))
        }
        override fun onAdHidden() { events.tryEmit(InterstitialAdapterWrapperEvent.Hide) }
        override fun onAdError(error: CloudXError) {
            if (!settle(false)) events.tryEmit(InterstitialAdapterWrapperEvent.Error(error))
        }
    }

    /** Resolves a pending load; false when no load is waiting. */
    private fun settle(loaded: Boolean): Boolean {
        val callback = onLoadResult ?: return false
        onLoadResult = null
        callback(loaded)
        return true
    }

    override suspend fun load(): Boolean = suspendCancellableCoroutine { continuation ->
        onLoadResult = { if (continuation.isActive) continuation.resume(it) }
        val created = try {
            adapterFactory(listener)
        } catch (e: Exception) {
            settle(false)
            return@suspendCancellableCoroutine
        }
        adapter = created
        created.load(CloudXAdapterLoadParams())
    }

    override fun isAdReady(): Boolean = adapter?.isAdReady() == true

    override fun show(activity: Activity, placement: String?, customData: String?) {
        adapter?.show(CloudXAdapterShowParams(activity, placement, customData))
    }

    override fun destroy() {
        onLoadResult = null
        adapter?.destroy()
        adapter = null
    }
}
