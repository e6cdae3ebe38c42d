package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.AppOpen
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface

internal class AppOpenFullscreenWrapperFactory(
    private val eventNotifier: FullscreenEventNotifier,
) : FullscreenWrapperFactory<AppOpen> {

    override fun create(placementId: String, listener: AutoLoadingFullscreenListener): FullscreenWrapper<AppOpen> {
        val events = FullscreenEvents(placementId, listener, eventNotifier)
        val ad = AppOpen.createFrom(placementId, true, SdkInterface.Simplified)
        ad.setListener(
            object : AppOpen.Listener {
                override fun onLoaded(loadResult: LoadResult) = events.onLoaded(loadResult)
                override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) =
                    events.onFailedToLoad(loadError, loadResult)
                override fun onShowed() = events.onShowed()
                override fun onFailedToShow(showError: ShowError) = events.onFailedToShow(showError)
                override fun onImpression(impressionData: ImpressionData) = events.onImpression(impressionData)
                override fun onClicked() = events.onClicked()
                override fun onDismissed() = events.onDismissed()
                override fun onExpired() = events.onExpired()
            }
        )
        return object : FullscreenWrapper<AppOpen> {
            override fun load() = ad.performLoad()
            override fun isReady() = ad.isReady()
            override fun show(activity: Activity, adSpace: String?) = ad.show(activity, adSpace)
            override fun destroy() = ad.destroy()
        }
    }
}
