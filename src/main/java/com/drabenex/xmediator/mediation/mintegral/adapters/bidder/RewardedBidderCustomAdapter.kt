/*
 * Wraps Mintegral's bid-based reward video handler behind FullScreenCustomAdapter, adding a reward
 * path to the interstitial bidder's flow. load stores the reward id, builds the handler, attaches
 * the shared SDK listener and loads from the bid token. SDK callbacks become loadListener and
 * showListener calls, and rewardListener is told of a reward only on close after a completed view.
 * show picks the showFromBid overload from the stored reward id, so load must run before show.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder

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
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoWithCodeListener

internal class RewardedBidderCustomAdapter : FullScreenCustomAdapter {

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Set through setRewardListener; while null, earned rewards are not reported.
     */
    private var rewardListener: RewardListener? = null
    /**
     * Holds params.rewardId from the latest load, not params.placementId; show passes it to
     * showFromBid only when it is non-blank.
     */
    var placementId: String? = null

    /**
     * Null until load runs; replaced on each load.
     */
    private var handler: MBBidRewardVideoHandler? = null

    private val listener = object : RewardVideoWithCodeListener {

        override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClose: $ids, $info" }
            // The reward is granted before onDismissed, so listeners see it first; a close with
            // isCompleteView false dismisses without any reward.
            if (info.isCompleteView)
                rewardListener?.onEarnReward()

            showListener?.onDismissed()
        }

        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdShow: $ids" }
            showListener?.onShowed()
        }

        override fun onEndcardShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onEndcardShow: $ids" }
            // Not Supported
        }

        // Loaded is signalled only from onVideoLoadSuccess, so this earlier callback does not
        // count as ready.
        override fun onLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadSuccess: $ids" }
            // Not Supported
        }

        override fun onShowFailWithCode(ids: MBridgeIds, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onShowFailWithCode: $ids, code: $code, message: $message" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = code))
        }

        override fun onVideoAdClicked(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoAdClicked: $ids" }
            showListener?.onClicked()
        }

        override fun onVideoComplete(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoComplete: $ids" }
            // Not Supported
        }

        override fun onVideoLoadFailWithCode(ids: MBridgeIds, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onVideoLoadFailWithCode: $ids, code: $code, message: $message" }
            // The SDK code and message are forwarded unchanged as a request failure.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, errorMessage = message))
        }

        override fun onVideoLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) { "onVideoLoadSuccess: $ids, creativeId: ${handler?.creativeIdWithUnitId}" }
            // The creative id is read from the handler at success time; a null handler yields a
            // null creative id.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = handler?.creativeIdWithUnitId))
        }
    }

    override fun load(activity: Activity, params: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $params" }
        placementId = params.rewardId
        // The listener is attached before loadFromBid so callbacks raised by the load reach it.
        handler = MBBidRewardVideoHandler(activity, params.placementId, params.unitId).apply {
            setRewardVideoListener(listener)
            loadFromBid(params.bidToken)
        }
    }

    /**
     * Can be called before or after load, since the listener reads this field only when the ad
     * closes.
     */
    override fun setRewardListener(rewardListener: RewardListener?) {
        this.rewardListener = rewardListener
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "destroy" }
        // Only unhooks callbacks; the handler stays set, so isReady and show still reach it.
        handler?.setRewardVideoListener(null)
    }

    /**
     * False before any load; otherwise the SDK's bid readiness decides.
     */
    override fun isReady(): Boolean = handler?.isBidReady ?: false

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "show" }
        // A null or blank reward id falls back to the no-argument showFromBid, e.g. a load with
        // rewardId null calls showFromBid(); a non-blank id is passed through, and without a
        // handler nothing happens.
        if (placementId.isNullOrBlank()) {
            handler?.showFromBid()
        } else {
            handler?.showFromBid(placementId)
        }
    }
}
