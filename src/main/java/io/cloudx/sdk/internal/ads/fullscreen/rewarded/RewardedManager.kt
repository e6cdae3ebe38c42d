/*
 * Exposes a rewarded ad unit to the publisher by delegating loading, readiness, showing, extra
 * parameters and teardown to a single FullscreenAdManager built for the REWARDED format. Events
 * from the loaded adapter wrapper pass through fullscreenEventHandler, which turns them into
 * generic fullscreen events. Rewards are the exception: they go straight to the current listener.
 */
package io.cloudx.sdk.internal.ads.fullscreen.rewarded

import android.app.Activity
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXRewardedAd
import io.cloudx.sdk.CloudXRewardedListener
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdEvent
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdManager

internal class RewardedManager(
    private val adUnitId: String,
    private val adLoader: AdLoader<RewardedAdapterWrapper>,
    showConfirmationTimeoutMs: Long = FullscreenAdManager.SHOW_CONFIRMATION_TIMEOUT_MS,
) : CloudXRewardedAd {

    /**
     * The null initializer sets the backing field without running this setter, so the setter never
     * touches fullscreenAdManager before it is built further down. Later assignments push the new
     * listener into it.
     */
    override var listener: CloudXRewardedListener? = null
        set(value) {
            field = value
            fullscreenAdManager.setListener(value)
        }

    override var revenueListener: CloudXAdRevenueListener? = null
        set(value) {
            field = value
            fullscreenAdManager.setRevenueListener(value)
        }

    /**
     * The handler maps each wrapper event to its FullscreenAdEvent counterpart, carrying only the
     * error value across. Events it does not recognise yield null.
     */
    val fullscreenAdManager = FullscreenAdManager<RewardedAdapterWrapper, RewardedAdapterWrapperEvent>(
        tag = "RewardedManager",
        adUnitId = adUnitId,
        adFormat = CloudXAdFormat.REWARDED,
        adLoader = adLoader,
        fullscreenEventHandler = { event, ad ->
            when (event) {
                RewardedAdapterWrapperEvent.Show -> FullscreenAdEvent.Show
                is RewardedAdapterWrapperEvent.Click -> FullscreenAdEvent.Click
                RewardedAdapterWrapperEvent.Hide -> FullscreenAdEvent.Hide
                RewardedAdapterWrapperEvent.Impression -> FullscreenAdEvent.Impression
                is RewardedAdapterWrapperEvent.Error -> FullscreenAdEvent.Error(event.error)
                is RewardedAdapterWrapperEvent.Reward -> {
                    // Rewards have no generic counterpart, so the reward goes to whatever listener
                    // is set when the event arrives, and a null listener means the reward is
                    // dropped. Returning null means no FullscreenAdEvent is produced for it.
                    listener?.onUserRewarded(ad, event.reward)
                    null
                }
                else -> null
            }
        },
        showConfirmationTimeoutMs = showConfirmationTimeoutMs
    )

    override fun destroy() = fullscreenAdManager.destroy()

    override val isAdReady: Boolean
        get() = fullscreenAdManager.isAdReady()

    override fun load() {
        fullscreenAdManager.load()
    }

    override fun setExtraParameter(key: String, value: Any?) {
        fullscreenAdManager.setExtraParameter(key, value)
    }

    override fun show(activity: Activity, placement: String?, customData: String?) {
        fullscreenAdManager.show(activity, placement, customData)
    }
}
