/*
 * Keeps one fullscreen ad loaded for a placement by reacting to callbacks from the wrapper it
 * creates, since load() passes this object to the factory as the listener. A successful load
 * records the eCPM and clears retry state, and a failed load is retried through RetryLoader.
 * Dismissal, expiry and some show failures start a new load, which is deferred while offline if
 * network-aware retry is on.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity

import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.ConnectivityObserver
import com.weldedor.android.xmediator.core.internal.RetryLoader
import com.weldedor.android.xmediator.core.internal.ServiceLocator

internal class AutoLoadingFullscreen<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
    private val placementId: String,
    private val retry: RetryLoader,
    private val connectivityGate: ConnectivityObserver = ServiceLocator.connectivityObserver,
) : AutoLoadingFullscreenListener {

    /**
     * This is null until the first load(), and while null, isReady() returns false and show() does
     * nothing.
     */
    private var wrapper: FullscreenWrapper<T>? = null
    var ecpm = 0f
        private set
    var loadResult: LoadResult? = null
        private set

    override fun onDismissed() {
        logInfo("ad was dismissed")
        reloadOrDefer()
    }

    override fun onExpired() {
        logInfo("onExpired")
        reloadOrDefer()
    }

    override fun onFailedToLoad() {
        logInfo("failed to load")
        // The retry block calls load(), which builds a fresh wrapper; listenInternet is true here
        // but false in reloadOrDefer.
        retry.schedule(listenInternet = true) {
            logDebug("will retry")
            load()
        }
    }

    override fun onFailedToShow(showError: ShowError) {
        logInfo("failed to show: $showError")
        if (shouldReloadOrDefer(showError)) reloadOrDefer() else Unit
    }

    override fun onLoaded(loadResult: LoadResult) {
        logInfo("loaded. wid: ${loadResult.waterfallId}")
        // A success eCPM of 1.25 becomes 1.25f, and with no success result the value is 0f.
        ecpm = loadResult.successResult?.ecpm?.toFloat() ?: 0f
        this.loadResult = loadResult
        // Zeroing the trigger and attempts means a later failure starts the retry sequence from
        // scratch.
        with(retry) {
            trigger.reset()
            attempts = 0
        }
    }

    fun isReady(): Boolean = wrapper?.isReady() ?: false

    fun load() {
        logInfo("started loading")
        // The old wrapper is destroyed and the eCPM and result are cleared before the new one
        // loads, so nothing stale is reported meanwhile.
        wrapper?.destroy()
        ecpm = 0f
        loadResult = null
        wrapper = fullscreenWrapperFactory.create(placementId, this)
        wrapper?.load()
    }

    /**
     * The trailing let discards the wrapper's result, so show returns Unit whether or not a
     * wrapper exists.
     */
    fun show(activity: Activity, adSpace: String?) = wrapper?.show(activity, adSpace).let { }

    private fun reloadOrDefer() {
        val networkAware = XMediatorToggles.isNetworkAwareRetryEnabled
        val connectivity = connectivityGate.isConnected()
        // A reload is deferred only when the toggle is on and there is no connection, and with the
        // toggle off, it starts at once even when offline.
        if (networkAware && !connectivity) {
            logInfo("offline, deferring reload until connectivity is restored (networkAwareRetry=$networkAware, connected=$connectivity)")
            retry.schedule(listenInternet = false) {
                logDebug("connectivity restored, reloading")
                load()
            }
            return
        }
        logDebug("reloading now (networkAwareRetry=$networkAware, connected=$connectivity)")
        load()
    }

    private fun shouldReloadOrDefer(failedToShowError: ShowError): Boolean {
        return when {
            // With this toggle off, every show failure reloads. The when has no else, so any new
            // ShowError case must be listed below to compile.
            !XMediatorToggles.simplifiedNoReadyCheckOnShow -> true

            else -> when (failedToShowError) {
                is ShowError.Capped,
                ShowError.NotRequested,
                ShowError.Loading,
                -> false

                ShowError.AlreadyUsed,
                ShowError.NoLongerAvailable,
                is ShowError.ShowFailed,
                -> true
            }
        }
    }

    private fun logDebug(message: String) {
        XMediatorLogger.debug(Category.autoloadingAd) { "$placementId $message" }
    }

    private fun logInfo(message: String) {
        XMediatorLogger.info(Category.autoloadingAd) { "$placementId $message" }
    }
}
