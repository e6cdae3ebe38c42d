/*
 * Adapts the mbridge SDK's rewarded video handler to the FullScreenCustomAdapter contract and adds
 * reward reporting. load records the reward id from the params, creates a handler, attaches the
 * one listener object and starts loading. show then passes that reward id to the handler when it
 * is not blank. SDK callbacks are forwarded: video load success or failure goes to loadListener,
 * and show, click, show failure and close go to showListener. On close, a reward is first reported
 * to rewardListener when the view was complete.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.logCategory
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

internal class RewardedMediationCustomAdapter : FullScreenCustomAdapter {
    /**
     * Set through setRewardListener and may stay null, in which case onAdClose skips the reward.
     */
    private var rewardListener: RewardListener? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Null until the first load and replaced by each later load; isReady, show, destroy and the
     * load-success callback read it.
     */
    private var rewardVideoHandler: MBRewardVideoHandler? = null
    @JvmField var customData: String? = null

    override fun load(activity: Activity, params: MintegralLoadParams) {
        XMediatorLogger.debug(Category.logCategory) { "Loading rewarded: $params" }

        customData = params.rewardId

        val handler = MBRewardVideoHandler(activity, params.placementId, params.unitId)
        handler.setRewardVideoListener(listener)
        handler.load()
        rewardVideoHandler = handler
    }

    override fun setRewardListener(rewardListener: RewardListener?) {
        this.rewardListener = rewardListener
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.logCategory) { "Destroying rewarded, reward id: $customData" }
        // Only the listener is detached, and the handler reference is kept for isReady.
        rewardVideoHandler?.setRewardVideoListener(null)
    }

    /**
     * Returns false before any load, because the handler is still null.
     */
    override fun isReady(): Boolean = rewardVideoHandler?.isReady ?: false

    override fun show() {
        XMediatorLogger.debug(Category.logCategory) {
            "Showing rewarded, reward id: $customData"
        }

        // The reward id is only passed on when one was provided
        val rewardId = customData
        // Null, empty and whitespace-only ids all take the plain show(). For example, "  " calls
        // show(), while "coins" calls show("coins").
        if (rewardId.isNullOrBlank()) {
            rewardVideoHandler?.show()
        } else {
            rewardVideoHandler?.show(rewardId)
        }
    }

    /**
     * Built once per adapter and reused by every handler that load creates.
     */
    private val listener: RewardVideoWithCodeListener = object : RewardVideoWithCodeListener {
        override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
            XMediatorLogger.debug(Category.logCategory) { "Ad closed: $ids, $info" }
            // A reward is granted only when the SDK reports a complete view. It is signalled
            // before onDismissed, so listeners see the reward first.
            if (info.isCompleteView) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }

        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.logCategory) { "Ad shown: $ids" }
            showListener?.onShowed()
        }

        override fun onEndcardShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.logCategory) { "Ad end card shown: $ids" }
        }

        // Only logs. loadListener is told the ad is loaded only from onVideoLoadSuccess.
        override fun onLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.logCategory) { "Ad load succeeded: $ids" }
        }

        override fun onShowFailWithCode(ids: MBridgeIds, errorCode: Int, errorMessage: String?) {
            XMediatorLogger.error(Category.logCategory) {
                "Ad show failed: $ids, code: $errorCode, message: $errorMessage"
            }
            // Only the error code is forwarded, and the message appears only in the log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorCode))
        }

        override fun onVideoAdClicked(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.logCategory) { "Ad clicked: $ids" }
            showListener?.onClicked()
        }

        override fun onVideoComplete(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.logCategory) { "Ad video complete: $ids" }
        }

        override fun onVideoLoadFailWithCode(
            ids: MBridgeIds,
            errorCode: Int,
            errorMessage: String?
        ) {
            XMediatorLogger.error(Category.logCategory) {
                "Ad loading failed: $ids, code: $errorCode, message: $errorMessage"
            }
            // The SDK's code and message pass through unchanged as adapterCode and errorMessage.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(adapterCode = errorCode, errorMessage = errorMessage)
            )
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.logCategory) {
                "Ad loaded: $ids, creative: ${rewardVideoHandler?.creativeIdWithUnitId}"
            }
            // The creative id is read from the stored handler, and it is null when none is stored.
            loadListener?.onLoaded(
                AdapterLoadInfo(rewardVideoHandler?.creativeIdWithUnitId)
            )
        }
    }
}
