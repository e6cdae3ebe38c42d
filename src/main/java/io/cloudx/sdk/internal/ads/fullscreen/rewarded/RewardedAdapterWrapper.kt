package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import android.app.Activity
import android.os.Bundle
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapper
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine

/** What a rewarded adapter reports once loaded; Reward when the user earned it. */
sealed class RewardedAdapterWrapperEvent {
    object Show : RewardedAdapterWrapperEvent()
    data class Click(val count: Int) : RewardedAdapterWrapperEvent()
    object Hide : RewardedAdapterWrapperEvent()
    object Impression : RewardedAdapterWrapperEvent()
    data class Error(val error: CloudXError) : RewardedAdapterWrapperEvent()
    data class Reward(val reward: CloudXReward) : RewardedAdapterWrapperEvent()
}

internal interface RewardedAdapterWrapper : FullscreenAdapterWrapper<RewardedAdapterWrapperEvent>

/**
 * One bid's rewarded adapter: load resolves on the adapter's first load or error; afterwards
 * its callbacks become [event]s, and the lifecycle tracker reports impression and clicks.
 */
internal class RewardedAdapterWrapperImpl(
    override val adUnitId: String,
    networkNameRaw: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    private val adLifecycleTracker: AdLifecycleTracker,
    override val auctionPayload: String,
    override val bidPayload: String,
    override val arbiterAuctionPayload: String?,
    override val arbiterBidPayload: String?,
    private val adapterFactory: (CloudXRewardedAdapterListener) -> CloudXRewardedAdapter,
) : RewardedAdapterWrapper {
    override val networkName: String = networkNameRaw

    private val events = MutableSharedFlow<RewardedAdapterWrapperEvent>(extraBufferCapacity = 16)
    override val event: SharedFlow<RewardedAdapterWrapperEvent> = events

    private var adapter: CloudXRewardedAdapter? = null
    private var onLoadResult: ((Boolean) -> Unit)? = null
    private var clicks = 0

    private val listener = object : CloudXRewardedAdapterListener {
        override fun onAdLoaded(extras: Bundle) { settle(true) }
        override fun onAdDisplayed() { events.tryEmit(RewardedAdapterWrapperEvent.Show) }
        override fun onAdImpression(extras: Bundle?) {
            adLifecycleTracker.onImpression(AdType.Rewarded.name)
            events.tryEmit(RewardedAdapterWrapperEvent.Impression)
        }
        override fun onAdClicked() {
            adLifecycleTracker.onClick()
            events.tryEmit(RewardedAdapterWrapperEvent.Click(++clicks))
        }
        override fun onUserRewarded(reward: CloudXReward) {
            adLifecycleTracker.onReward(reward.amount, reward.label)
            events.tryEmit(RewardedAdapterWrapperEvent.Reward(reward))
        }
        override fun onAdHidden() { events.tryEmit(RewardedAdapterWrapperEvent.Hide) }
        override fun onAdError(error: CloudXError) {
            if (!settle(false)) events.tryEmit(RewardedAdapterWrapperEvent.Error(error))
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
