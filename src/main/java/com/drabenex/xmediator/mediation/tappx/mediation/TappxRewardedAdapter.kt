/*
 * Wraps a Tappx rewarded video behind the core's RewardedAdapter hooks. onLoad creates a
 * TappxRewardedVideo from the app key, turns off auto show and starts a request, and onShowed
 * plays the video on demand. The nested Listener sends load success and failure to loadListener.
 * Click, close and playback failure go to showListener, and completion goes to rewardListener.
 * isReady defers to the Tappx object, and onDestroy releases it and clears the reference.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.buildAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.category
import com.drabenex.xmediator.mediation.tappx.utils.lastUuidSegment
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.TappxRewardedVideoListener
import java.util.UUID

internal class TappxRewardedAdapter(
    private val loadParams: TappxLoadParams,
    private val context: Context,
) : RewardedAdapter() {

    /**
     * Differs for each instance and tags each log line, e.g. "Rewarded |<segment>| show".
     */
    private val logPrefix: String = "Rewarded |${lastUuidSegment(UUID.randomUUID())}|"
    private val listener = Listener(adapter = this)
    private var rewardedVideo: TappxRewardedVideo? = null

    /**
     * Returns false until onLoad creates the Tappx object, and again after onDestroy clears it.
     */
    override fun isReady(): Boolean = rewardedVideo?.isReady ?: false

    override fun onDestroy() {
        XMediatorLogger.info(Category.category) { "$logPrefix destroy" }
        rewardedVideo?.destroy()
        rewardedVideo = null
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.category) { "$logPrefix load" }

        loadParams.let {
            rewardedVideo = TappxRewardedVideo(context, it.appKey).also { rewardedVideo ->
                rewardedVideo.setAutoShowWhenReady(false)
                // Auto show is off, so a loaded video waits for onShowed.
                rewardedVideo.setListener(listener)
                rewardedVideo.loadAd(it.buildAdRequest(context))
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.category) { "$logPrefix show" }
        // When no video is held, for example after onDestroy, the call is skipped and nothing is
        // reported.
        rewardedVideo?.show()
    }

    private class Listener(private val adapter: TappxRewardedAdapter) : TappxRewardedVideoListener {

        override fun onRewardedVideoClicked(video: TappxRewardedVideo) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onRewardedVideoClicked" }
            adapter.showListener?.onClicked()
        }

        override fun onRewardedVideoClosed(video: TappxRewardedVideo) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onRewardedVideoClosed" }
            adapter.showListener?.onDismissed()
        }

        override fun onRewardedVideoCompleted(video: TappxRewardedVideo) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onRewardedVideoCompleted" }
            // The reward is tied to the completion callback, not to closing, so a close without
            // completion sends only onDismissed.
            adapter.rewardListener?.onEarnReward()
        }

        override fun onRewardedVideoLoadFailed(video: TappxRewardedVideo, error: TappxAdError) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onRewardedVideoLoadFailed: $error" }
            // Only the Tappx error name is forwarded. No adapter code is set, unlike in the banner
            // adapter.
            adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = error.name))
        }

        override fun onRewardedVideoLoaded(video: TappxRewardedVideo) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onRewardedVideoLoaded" }
            adapter.loadListener?.onLoaded()
        }

        override fun onRewardedVideoPlaybackFailed(video: TappxRewardedVideo) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onRewardedVideoPlaybackFailed" }
            // A playback failure is reported as a ShowFailed with no Tappx detail attached.
            adapter.showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        /**
         * Start is ignored, so this listener never tells showListener that the video was shown.
         */
        override fun onRewardedVideoStart(video: TappxRewardedVideo) = Unit
    }
}
