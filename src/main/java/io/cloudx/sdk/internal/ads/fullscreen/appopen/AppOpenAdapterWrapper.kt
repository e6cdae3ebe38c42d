package io.cloudx.sdk.internal.ads.fullscreen.appopen

import android.app.Activity
import android.os.Bundle
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXAppOpenAdapter
import io.cloudx.sdk.adapter.CloudXAppOpenAdapterListener
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapper
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** What an app-open adapter reports once loaded. */
sealed class AppOpenAdapterWrapperEvent {
    object Show : AppOpenAdapterWrapperEvent()
    data class Click(val count: Int) : AppOpenAdapterWrapperEvent()
    object Hide : AppOpenAdapterWrapperEvent()
    object Impression : AppOpenAdapterWrapperEvent()
    data class Error(val error: CloudXError) : AppOpenAdapterWrapperEvent()
}

internal interface AppOpenAdapterWrapper : FullscreenAdapterWrapper<AppOpenAdapterWrapperEvent>

/**
 * One bid's app-open adapter: load resolves on the adapter's first load or error; afterwards its
 * callbacks become [event]s, and the lifecycle tracker reports impression and clicks.
 */
internal class AppOpenAdapterWrapperImpl(
    override val adUnitId: String,
    adNetworkRaw: String,
    bidNetworkPlacement: String?,
    override val revenue: Double,
    private val adLifecycleTracker: AdLifecycleTracker,
    override val auctionPayload: String,
    override val bidPayload: String,
    override val arbiterAuctionPayload: String?,
    override val arbiterBidPayload: String?,
    private val adapter: (CloudXAppOpenAdapterListener) -> CloudXAppOpenAdapter,
) : AppOpenAdapterWrapper {
    override val networkName: String = adNetworkRaw
    override val networkPlacement: String? = bidNetworkPlacement

    private val events = MutableSharedFlow<AppOpenAdapterWrapperEvent>(extraBufferCapacity = 16)
    override val event: SharedFlow<AppOpenAdapterWrapperEvent> = events

    private var loaded: CloudXAppOpenAdapter? = null
    private var onLoadResult: ((Boolean) -> Unit)? = null
    private var clicks = 0

    private val listener = object : CloudXAppOpenAdapterListener {
        override fun onAdLoaded(extras: Bundle) { settle(true) }
        override fun onAdDisplayed() { events.tryEmit(AppOpenAdapterWrapperEvent.Show) }
        override fun onAdImpression(extras: Bundle?) {
            adLifecycleTracker.onImpression(AdType.AppOpen.name)
            events.tryEmit(AppOpenAdapterWrapperEvent.Impression)
        }
        override fun onAdClicked() {
            adLifecycleTracker.onClick()
            events.tryEmit(AppOpenAdapterWrapperEvent.Click(++clicks))
        }
        override fun onAdHidden() { events.tryEmit(AppOpenAdapterWrapperEvent.Hide) }
        override fun onAdError(error: CloudXError) {
            if (!settle(false)) events.tryEmit(AppOpenAdapterWrapperEvent.Error(error))
        }
    }

    /** Resolves a pending load; false when no load is waiting. */
    private fun settle(success: Boolean): Boolean {
        val callback = onLoadResult ?: return false
        onLoadResult = null
        callback(success)
        return true
    }

    override suspend fun load(): Boolean = suspendCancellableCoroutine { continuation ->
        onLoadResult = { if (continuation.isActive) continuation.resume(it) }
        val created = try {
            adapter(listener)
        } catch (e: Exception) {
            settle(false)
            return@suspendCancellableCoroutine
        }
        loaded = created
        created.load(CloudXAdapterLoadParams())
    }

    override fun isAdReady(): Boolean = loaded?.isAdReady() == true

    override fun show(activity: Activity, placement: String?, customData: String?) {
        loaded?.show(CloudXAdapterShowParams(activity, placement, customData))
    }

    override fun destroy() {
        onLoadResult = null
        loaded?.destroy()
        loaded = null
    }
}
