package com.weldedor.android.xmediator.core.api

import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapper
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory

/**
 * Banners by placement id. create builds and loads the banner once; it then refreshes by itself,
 * and getView returns the view the app places in its layout.
 */
class BannerAds internal constructor(
    private val eventNotifier: BannerEventNotifier,
    private val bannerWrapperFactory: BannerWrapperFactory,
) {
    private val banners = mutableMapOf<String, BannerWrapper>()

    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult) {}
        fun onImpression(placementId: String, impressionData: ImpressionData) {}
        fun onClicked(placementId: String) {}
    }

    fun addListener(listener: Listener) = eventNotifier.addListener(listener)

    fun removeListener(listener: Listener) = eventNotifier.removeListener(listener)

    /**
     * A second create for the same placement keeps the banner already made.
     */
    @JvmOverloads
    fun create(placementId: String, size: Banner.Size, adSpace: String? = null) {
        XMediatorLogger.info(category) { createMessage(placementId, size.toString()) }
        if (banners.containsKey(placementId)) return
        banners[placementId] = bannerWrapperFactory.create(placementId, size, adSpace).also { it.load() }
    }

    fun getView(placementId: String): View? = banners[placementId]?.view

    fun destroy(placementId: String) {
        banners.remove(placementId)?.destroy()
    }

    companion object {
        @JvmStatic
        fun createMessage(placementId: String, size: String) = "BannerAds.create($placementId, $size)"
    }
}

private val category = Category("BannerAds")
