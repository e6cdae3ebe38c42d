/*
 * Adapts the mbridge SDK's interstitial handler to the FullScreenCustomAdapter contract. load
 * builds a handler for the given placement and unit ids, attaches the one listener object, starts
 * loading and keeps the handler. isReady and show delegate to that handler. The SDK's callbacks
 * flow back through the listener: resource load success or failure goes to loadListener, and show,
 * click, close and show failure go to showListener. destroy only detaches the listener.
 */
package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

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
import com.drabenex.xmediator.mediation.mintegral.utils.logCategory
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialWithCodeListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class InterstitialMediationCustomAdapter : FullScreenCustomAdapter {
    /**
     * Null until the first load and replaced by each later load; isReady, show, destroy and the
     * load-success callback all read it.
     */
    private var interstitialHandler: MBNewInterstitialHandler? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    override fun load(activity: Activity, params: MintegralLoadParams) {
        XMediatorLogger.debug(Category.logCategory) { "Loading interstitial: $params" }
        val handler = MBNewInterstitialHandler(activity, params.placementId, params.unitId)
        handler.setInterstitialVideoListener(interstitialListener)
        handler.load()
        // Stored only after load() is started; from then on the other methods and the creative-id
        // lookup use this handler.
        interstitialHandler = handler
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.logCategory) { "Destroying interstitial" }
        // Only the listener is detached, so later SDK callbacks no longer reach loadListener or
        // showListener. The handler reference stays, so isReady still queries it.
        interstitialHandler?.setInterstitialVideoListener(null)
    }

    /**
     * Returns false before any load, because the handler is still null.
     */
    override fun isReady(): Boolean = interstitialHandler?.isReady ?: false

    override fun show() {
        XMediatorLogger.debug(Category.logCategory) { "Showing interstitial" }
        // Does nothing before load. The outcome arrives through onAdShow or onShowFailWithCode,
        // not through a return value.
        interstitialHandler?.show()
    }

    /**
     * Built once per adapter and reused by every handler that load creates.
     */
    private val interstitialListener: NewInterstitialWithCodeListener =
        object : NewInterstitialWithCodeListener {
            override fun onAdClicked(ids: MBridgeIds) {
                XMediatorLogger.debug(Category.logCategory) { "Ad clicked: $ids" }
                showListener?.onClicked()
            }

            override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
                XMediatorLogger.debug(Category.logCategory) { "Ad closed: $ids, $info" }
                showListener?.onDismissed()
            }

            // Only logs. Dismissal is reported from onAdClose, and no reward is forwarded for
            // interstitials.
            override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
                XMediatorLogger.debug(Category.logCategory) { "Ad closed with reward: $ids, $info" }
            }

            override fun onAdShow(ids: MBridgeIds) {
                XMediatorLogger.debug(Category.logCategory) { "Ad shown: $ids" }
                showListener?.onShowed()
            }

            override fun onEndcardShow(ids: MBridgeIds) {
                XMediatorLogger.debug(Category.logCategory) { "Ad end card shown: $ids" }
            }

            // Only logs. Readiness is reported to loadListener only from onResourceLoadSuccess.
            override fun onLoadCampaignSuccess(ids: MBridgeIds) {
                XMediatorLogger.debug(Category.logCategory) { "Ad load campaign succeeded: $ids" }
            }

            override fun onResourceLoadFailWithCode(
                ids: MBridgeIds,
                errorCode: Int,
                errorMessage: String?
            ) {
                XMediatorLogger.error(Category.logCategory) {
                    "Ad loading failed: $ids, code: $errorCode, message: $errorMessage"
                }
                // The SDK's error code and message pass through unchanged as adapterCode and
                // errorMessage.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        adapterCode = errorCode,
                        errorMessage = errorMessage
                    )
                )
            }

            override fun onResourceLoadSuccess(ids: MBridgeIds) {
                XMediatorLogger.info(Category.logCategory) {
                    "Ad loaded: $ids, creative: ${interstitialHandler?.creativeIdWithUnitId}"
                }
                // The creative id is null when no handler is stored, and AdapterLoadInfo receives
                // it as is.
                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        interstitialHandler?.getCreativeIdWithUnitId()
                    )
                )
            }

            override fun onShowFailWithCode(ids: MBridgeIds, errorCode: Int, errorMessage: String?) {
                XMediatorLogger.error(Category.logCategory) {
                    "Ad show failed: $ids, code: $errorCode, message: $errorMessage"
                }
                // Only the error code is forwarded, and the message appears only in the log.
                showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorCode))
            }

            override fun onVideoComplete(ids: MBridgeIds) {
                XMediatorLogger.debug(Category.logCategory) { "Ad video complete: $ids" }
            }
        }
}
