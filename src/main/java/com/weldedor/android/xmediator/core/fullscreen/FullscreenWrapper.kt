package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.FullscreenAd
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener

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

/**
 * The wrapper factory of one format's ads: [createAd] makes the placement's ad, whose listener
 * ([events], a [FullscreenEvents] of the format's listener type) tells the auto-loader and the app.
 */
internal abstract class AdFullscreenWrapperFactory<T : FullscreenAd<L>, L>(
    protected val eventNotifier: FullscreenEventNotifier,
    private val createAd: (String) -> T,
) : FullscreenWrapperFactory<T> where L : LoadListener, L : ShowListener, L : ExpirationListener {

    protected abstract fun events(placementId: String, listener: AutoLoadingFullscreenListener): L

    override fun create(placementId: String, listener: AutoLoadingFullscreenListener): FullscreenWrapper<T> {
        val ad = createAd(placementId)
        ad.setListener(events(placementId, listener))
        return object : FullscreenWrapper<T> {
            override fun load() = ad.performLoad()
            override fun isReady() = ad.isReady()
            override fun show(activity: Activity, adSpace: String?) = ad.show(activity, adSpace)
            override fun destroy() = ad.destroy()
        }
    }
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
 * reaches the app as onLoaded with the unsuccessful result, which the app checks. Each format's
 * ad listener is one of these.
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
