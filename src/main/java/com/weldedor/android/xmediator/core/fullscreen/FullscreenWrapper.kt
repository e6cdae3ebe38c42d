package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * One fullscreen ad of a placement (T is the format's ad class) as the auto-loader drives it.
 */
internal interface FullscreenWrapper<T> {
    fun load()
    fun isReady(): Boolean
    fun show(activity: Activity, adSpace: String?)
    fun destroy()
}

internal fun interface FullscreenWrapperFactory<T> {
    fun create(placementId: String, listener: AutoLoadingFullscreenListener): FullscreenWrapper<T>
}

internal interface AutoLoadingFullscreenListener {
    fun onLoaded(loadResult: LoadResult)
    fun onFailedToLoad()
    fun onFailedToShow(showError: ShowError)
    fun onDismissed()
    fun onExpired()
}

/**
 * The events of one ad, told both to its auto-loader and to the app's listeners. A failed load
 * reaches the app as onLoaded with the unsuccessful result, which the app checks.
 */
internal open class FullscreenEvents(
    private val placementId: String,
    private val listener: AutoLoadingFullscreenListener,
    private val eventNotifier: FullscreenEventNotifier,
) {
    fun onLoaded(loadResult: LoadResult) {
        listener.onLoaded(loadResult)
        eventNotifier.onLoaded(placementId, loadResult)
    }

    fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
        listener.onFailedToLoad()
        loadResult?.let { eventNotifier.onLoaded(placementId, it) }
    }

    fun onShowed() = eventNotifier.onShowed(placementId)

    fun onFailedToShow(showError: ShowError) {
        listener.onFailedToShow(showError)
        eventNotifier.onFailedToShow(placementId, showError)
    }

    fun onImpression(impressionData: ImpressionData) = eventNotifier.onImpression(placementId, impressionData)

    fun onClicked() = eventNotifier.onClicked(placementId)

    fun onDismissed() {
        listener.onDismissed()
        eventNotifier.onDismissed(placementId)
    }

    fun onExpired() = listener.onExpired()

    fun onEarnedReward() = eventNotifier.onEarnedReward(placementId)
}
