/*
 * Loads a Fyber banner into a LinearLayout container and passes load and display events on to the
 * mediation listeners. load() creates a spot and a view controller, sets the request listener and
 * requests the ad. On success, FyberLoadListener attaches FyberAdViewEventsListener, reports
 * onLoaded and binds the controller into the container held in view. Later banner events reach
 * showListener through that events listener. destroy() releases the spot and the controller and
 * drops the view.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.loggerCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/**
 * The container is created in load(), so view is null before load() and again after destroy().
 */
internal class FyberBannerAdapter(
    private val loadParams: FyberLoadParams,
    application: Application
) : BannerAdapter {

    private val context: Context = application

    override var networkImpressionAware: Boolean = true
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Both are replaced on each load() and released in destroy().
     */
    private var spot: InneractiveAdSpot? = null
    private var unitController: InneractiveAdViewUnitController? = null

    /**
     * Releases the spot before its controller; the listener fields are not cleared here.
     */
    override fun destroy() {
        XMediatorLogger.debug(loggerCategory) { "FyberBannerAdapter destroy, spotId: ${loadParams.spotId}" }
        spot?.destroy()
        unitController?.destroy()
        view = null
    }

    override fun load() {
        XMediatorLogger.debug(loggerCategory) { "FyberBannerAdapter load, spotId: ${loadParams.spotId}" }

        spot = InneractiveAdSpotManager.get().createSpot()

        unitController = InneractiveAdViewUnitController()
        // Attached before the request; the success path reads it back through
        // spot.selectedUnitController.
        spot?.addUnitController(unitController)

        // Container the loaded banner gets bound into
        view = LinearLayout(this.context).apply {
            // Full width and content height, so the bound banner decides the container's height.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // The listener is set before requestAd so that it receives the result of this request.
        spot?.setRequestListener(FyberLoadListener())
        spot?.requestAd(InneractiveAdRequest(loadParams.spotId))
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener {
        override fun onInneractiveSuccessfulAdRequest(spot: InneractiveAdSpot) {
            // This uses the adapter's current spot rather than the callback argument. The events
            // listener is attached before the readiness check, so it is set even when the load is
            // then reported as a failure.
            this@FyberBannerAdapter.spot?.selectedUnitController?.setEventsListener(
                FyberAdViewEventsListener()
            )
            if (this@FyberBannerAdapter.spot?.isReady == true) {
                XMediatorLogger.debug(loggerCategory) { "Fyber banner loaded: ${spot.localUniqueId}" }

                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        spot.localUniqueId
                    )
                )
                // Binding happens after onLoaded, so a listener that reads view inside onLoaded
                // still sees an empty container.
                unitController?.bindView(view as ViewGroup?)
            } else {
                XMediatorLogger.debug(loggerCategory) { "Fyber banner spot is not ready" }
                // A success callback on a spot that is not ready is reported as a load failure
                // with the fixed message SPOT_NOT_READY.
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorMessage = "SPOT_NOT_READY",
                    )
                )
            }
        }

        override fun onInneractiveFailedAdRequest(
            spot: InneractiveAdSpot,
            errorCode: InneractiveErrorCode
        ) {
            XMediatorLogger.debug(loggerCategory) { "Fyber banner request failed for ${spot.localUniqueId}: $errorCode" }

            // The enum name of the SDK error code becomes the error message as it is.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorMessage = errorCode.name
                )
            )
        }
    }

    inner class FyberAdViewEventsListener :
        InneractiveAdViewEventsListenerWithImpressionData {

        /**
         * Only this overload, the one with impression data, reports onNetworkImpression; the
         * overload without data does nothing.
         */
        override fun onAdImpression(spot: InneractiveAdSpot, impressionData: ImpressionData) {
            XMediatorLogger.debug(loggerCategory) { "Fyber banner impression: ${spot.localUniqueId}, $impressionData" }

            showListener?.onNetworkImpression()
        }

        override fun onAdImpression(spot: InneractiveAdSpot) {}

        override fun onAdClicked(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber banner clicked: ${spot.localUniqueId}" }

            showListener?.onClicked()
        }

        /**
         * Opening an external app and expanding both report onShowed, and collapsing reports
         * onDismissed, so one banner can report several show and dismiss events over its life.
         */
        override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber banner will open external app: ${spot.localUniqueId}" }
            showListener?.onShowed()
        }

        override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber banner will close internal browser: ${spot.localUniqueId}" }
        }

        /**
         * The display error is only logged; ShowFailed is built with no details from it.
         */
        override fun onAdEnteredErrorState(
            spot: InneractiveAdSpot,
            adDisplayError: InneractiveUnitController.AdDisplayError
        ) {
            XMediatorLogger.warning(loggerCategory) { "Fyber banner entered error state: $adDisplayError" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAdResized(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber banner resized: ${spot.localUniqueId}" }
        }

        override fun onAdCollapsed(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber banner collapsed: ${spot.localUniqueId}" }
            showListener?.onDismissed()
        }

        override fun onAdExpanded(spot: InneractiveAdSpot) {
            XMediatorLogger.debug(loggerCategory) { "Fyber banner expanded: ${spot.localUniqueId}" }
            showListener?.onShowed()
        }
    }
}
