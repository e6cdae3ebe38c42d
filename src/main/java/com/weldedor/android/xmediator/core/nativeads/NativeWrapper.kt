/*
 * Wraps one Native ad for one placement and passes its callbacks to the shared notifier, tagged
 * with the placement id. show records the container and render settings; if the ad is not ready,
 * the request stays pending and onLoaded replays it after a load succeeds. Most load and show
 * failures schedule an immediate retry through the retry loader, which destroys the Native,
 * creates a new one and loads it again. App-disabled and placement-disabled errors are stored
 * instead, and make later shows report NotRequested. load must be called first so that this
 * listener is attached before any callback.
 */
package com.weldedor.android.xmediator.core.nativeads

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.PendingRender
import com.weldedor.android.xmediator.core.internal.RetryLoader

internal class NativeWrapper(
    private val eventNotifier: NativeEventNotifier,
    private val placementId: String,
    private val retryLoad: RetryLoader,
) : Native.Listener {

    /**
     * This is replaced on each retry, so isReady and show always act on the newest instance.
     */
    private var nativeAd: Native = Native.createFrom(placementId, true, SdkInterface.Simplified)
    private var pendingRender: PendingRender? = null
    /**
     * This is set when a show is requested or a retry is scheduled, and cleared only when show is
     * actually called on a ready ad.
     */
    private var pendingShow = false
    private var container: ViewGroup? = null
    /**
     * Only AppDisabled or PlacementDisabled are stored here; a successful load clears it.
     */
    private var lastLoadError: LoadError? = null
    var loadResult: LoadResult? = null
        private set
    val isReady get() = nativeAd.isReady()

    fun load() {
        nativeAd.setListener(this)
        nativeAd.performLoad()
    }

    fun show(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String? = null) {
        pendingShow = true
        pendingRender = PendingRender(configuration, adSpace)
        this@NativeWrapper.container = container
        // The toggle value is passed only on this direct path; a show replayed from onLoaded
        // passes false.
        val returningLoadResult = XMediatorToggles.isNativeAdsForceRefreshOnPresentEnabled()
        if (isReady) {
            pendingShow = false
            nativeAd.show(container, configuration, adSpace, returningLoadResult)
        } else {
            // A stored disabled error means no retry is pending, so the show fails now; otherwise
            // the request waits for onLoaded.
            lastLoadError?.let {
                eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
            }
        }
    }

    /**
     * The old instance is destroyed before it is replaced, and load attaches this wrapper as
     * listener to the new one.
     */
    private fun recreateNativeAd() {
        nativeAd.destroy()
        nativeAd = Native.createFrom(placementId, true, SdkInterface.Simplified)
        load()
    }

    override fun onShowed() {
        // A successful show resets the retry policy, so later failures start from its initial
        // state.
        retryLoad.resetRetryPolicy()
        eventNotifier.onShowed(placementId)
    }

    override fun onImpression(impressionData: ImpressionData) {
        eventNotifier.onImpression(placementId, impressionData)
    }

    override fun onClicked() {
        eventNotifier.onClicked(placementId)
    }

    override fun onFailedToShow(showError: ShowError) {
        // These errors never reach listeners: the show is marked pending and a fresh ad is loaded,
        // so the next onLoaded tries the stored render again.
        when (showError) {
            ShowError.AlreadyUsed,
            ShowError.NotRequested,
            is ShowError.Capped,
            ShowError.Loading,
            ShowError.NoLongerAvailable,
            -> {
                pendingShow = true
                scheduleRetry()
            }

            is ShowError.ShowFailed -> {
                when (showError.adapterCode) {
                    // Only a ShowFailed with this adapter code reaches the listeners; every other
                    // ShowFailed is retried like the errors above.
                    100600 -> {
                        eventNotifier.onFailedToShow(placementId, showError)
                    }

                    else -> {
                        pendingShow = true
                        scheduleRetry()
                    }
                }
            }
        }
    }

    override fun onLoaded(loadResult: LoadResult) {
        this.loadResult = loadResult
        lastLoadError = null
        eventNotifier.onLoaded(placementId, loadResult)
        // With no stored render request or container, meaning show was never called, a load only
        // notifies listeners.
        val (config, adSpace) = pendingRender ?: return
        val container = this.container ?: return
        if (pendingShow) {
            if (isReady) {
                pendingShow = false
                nativeAd.show(container, config, adSpace, false)
            } else {
                lastLoadError?.let {
                    eventNotifier.onFailedToShow(placementId, ShowError.NotRequested)
                }
            }
        }
    }

    override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
        when (loadError) {
            LoadError.AlreadyUsed,
            LoadError.NoFill,
            is LoadError.RequestFailed,
            -> {
                // These errors lead to a fresh Native through scheduleRetry, and pendingShow makes
                // the next successful load show it.
                pendingShow = true
                scheduleRetry()
            }

            LoadError.AppDisabled,
            LoadError.PlacementDisabled,
            -> {
                // No retry is scheduled here; a later show sees lastLoadError and reports
                // NotRequested.
                this.loadResult = null
                lastLoadError = loadError
            }
        }
    }

    override fun onDismissed() = Unit

    /**
     * Schedules an immediate reload of the native ad through the retry loader.
     */
    private fun scheduleRetry() {
        retryLoad.schedule(immediate = true) { recreateNativeAd() }
    }
}
