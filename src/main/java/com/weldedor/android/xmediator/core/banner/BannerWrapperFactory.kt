package com.weldedor.android.xmediator.core.banner

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface

/**
 * One banner placement: the SDK banner, which refreshes by itself, and its view.
 */
internal class BannerWrapper(private val banner: Banner) {
    val view: View get() = banner.view
    fun load() = banner.performLoad()
    fun destroy() = banner.destroy()
}

internal class BannerWrapperFactory(private val eventNotifier: BannerEventNotifier) {

    /**
     * A failed load reaches the app as onLoaded with the unsuccessful result, which it checks.
     */
    fun create(placementId: String, size: Banner.Size, adSpace: String?): BannerWrapper {
        val banner = Banner.createFrom(placementId, size, adSpace, SdkInterface.Simplified)
        banner.setListener(
            object : Banner.Listener {
                override fun onLoaded(loadResult: LoadResult) = eventNotifier.onLoaded(placementId, loadResult)
                override fun onFailedToLoad(loadError: LoadError, loadResult: LoadResult?) {
                    loadResult?.let { eventNotifier.onLoaded(placementId, it) }
                }
                override fun onImpression(impressionData: ImpressionData) = eventNotifier.onImpression(placementId, impressionData)
                override fun onClicked() = eventNotifier.onClicked(placementId)
            }
        )
        return BannerWrapper(banner)
    }
}
