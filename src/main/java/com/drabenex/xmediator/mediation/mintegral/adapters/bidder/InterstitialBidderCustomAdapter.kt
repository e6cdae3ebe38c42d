/*
 * Wraps Mintegral's bid-based new-interstitial handler behind the FullScreenCustomAdapter
 * contract. load builds the handler, attaches one shared SDK listener and starts loading from the
 * bid token. That listener turns SDK callbacks into calls on loadListener and showListener, which
 * are read only when each callback fires. isReady and show go through the same handler, so before
 * load they report false and do nothing, and destroy only detaches the SDK listener.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.bidder

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.loggerCategory
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialBidderCustomAdapter : FullScreenCustomAdapter {

    /**
     * Read at callback time, so it must be set before the load result arrives; while null, load
     * outcomes are dropped.
     */
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Null until load runs; each load replaces it, and isReady, show and destroy act only on the
     * latest one.
     */
    private var handler: MBBidNewInterstitialHandler? = null

    /**
     * A single instance reused across loads; it reports through whichever listeners are set when
     * each callback fires.
     */
    private val listener = object : NewInterstitialWithCodeListener {

        override fun onAdClicked(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked: $ids" }
            showListener?.onClicked()
        }

        override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClose: $ids, $info" }
            showListener?.onDismissed()
        }

        override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdCloseWithNIReward: $ids" }
            // Not Supported
        }

        override fun onAdShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdShow: $ids" }
            showListener?.onShowed()
        }

        override fun onEndcardShow(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onEndcardShow: $ids" }
            // Not Supported
        }

        // Loaded is signalled only from onResourceLoadSuccess, so this earlier callback does not
        // yet count as ready.
        override fun onLoadCampaignSuccess(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onLoadCampaignSuccess: $ids" }
            // Not Supported
        }

        override fun onResourceLoadFailWithCode(ids: MBridgeIds, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onResourceLoadFailWithCode: $ids, code: $code, message: $message" }
            // The SDK code and message are forwarded unchanged as a request failure, so the
            // mediation layer sees the SDK's own reason.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(code, errorMessage = message))
        }

        override fun onResourceLoadSuccess(ids: MBridgeIds) {
            XMediatorLogger.info(Category.loggerCategory) { "onResourceLoadSuccess: $ids, creativeId: ${handler?.creativeIdWithUnitId}" }
            // The creative id is read from the handler at success time; if the handler is null it
            // is reported as null.
            loadListener?.onLoaded(AdapterLoadInfo(creativeId = handler?.creativeIdWithUnitId))
        }

        override fun onShowFailWithCode(ids: MBridgeIds, code: Int, message: String?) {
            XMediatorLogger.error(Category.loggerCategory) { "onShowFailWithCode: $ids, code: $code, message: $message" }
            // Only the code is forwarded; the message survives only in the log line above.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(adapterCode = code))
        }

        override fun onVideoComplete(ids: MBridgeIds) {
            XMediatorLogger.debug(Category.loggerCategory) { "onVideoComplete: $ids" }
            // Not Supported
        }
    }

    override fun load(activity: Activity, params: MintegralLoadParams) {
        XMediatorLogger.debug(Category.loggerCategory) { "load: $params" }
        // The listener is attached before loadFromBid so callbacks raised by the load reach it.
        handler = MBBidNewInterstitialHandler(activity, params.placementId, params.unitId).apply {
            setInterstitialVideoListener(listener)
            loadFromBid(params.bidToken)
        }
    }

    override fun destroy() {
        // Only unhooks callbacks; the handler stays set, so isReady and show still reach it
        // afterwards.
        handler?.setInterstitialVideoListener(null)
    }

    /**
     * False before any load; otherwise the SDK's bid readiness decides.
     */
    override fun isReady(): Boolean = handler?.isBidReady ?: false

    override fun show() {
        XMediatorLogger.debug(Category.loggerCategory) { "show" }
        // Does nothing when load was never called.
        handler?.showFromBid()
    }

}
