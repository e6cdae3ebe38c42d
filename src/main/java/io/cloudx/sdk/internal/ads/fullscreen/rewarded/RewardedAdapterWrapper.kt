package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXReward
import io.cloudx.sdk.adapter.CloudXRewardedAdapter
import io.cloudx.sdk.adapter.CloudXRewardedAdapterListener
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapper
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdapterWrapperBase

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

/** One bid's rewarded adapter (see [FullscreenAdapterWrapperBase]); an earned reward also goes to the lifecycle tracker. */
internal class RewardedAdapterWrapperImpl(
    override val adUnitId: String,
    networkNameRaw: String,
    override val networkPlacement: String?,
    override val revenue: Double,
    adLifecycleTracker: AdLifecycleTracker,
    override val auctionPayload: String,
    override val bidPayload: String,
    override val arbiterAuctionPayload: String?,
    override val arbiterBidPayload: String?,
    adapterFactory: (CloudXRewardedAdapterListener) -> CloudXRewardedAdapter,
) : FullscreenAdapterWrapperBase<CloudXRewardedAdapter, CloudXRewardedAdapterListener, RewardedAdapterWrapperEvent>(
    adapterFactory, adLifecycleTracker, AdType.Rewarded, RewardedAdapterWrapperEvent.Show,
    RewardedAdapterWrapperEvent.Hide, RewardedAdapterWrapperEvent.Impression,
    RewardedAdapterWrapperEvent::Click, RewardedAdapterWrapperEvent::Error,
), RewardedAdapterWrapper {
    override val networkName: String = networkNameRaw
    override val listener: CloudXRewardedAdapterListener = object : Listener(), CloudXRewardedAdapterListener {
        override fun onUserRewarded(reward: CloudXReward) {
            adLifecycleTracker.onReward(reward.amount, reward.label)
            emit(RewardedAdapterWrapperEvent.Reward(reward))
        }
    }
}
