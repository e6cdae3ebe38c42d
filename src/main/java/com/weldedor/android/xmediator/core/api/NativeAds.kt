package com.weldedor.android.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.nativeads.NativeEventNotifier
import com.weldedor.android.xmediator.core.nativeads.NativeWrapper
import com.weldedor.android.xmediator.core.nativeads.NativeWrapperFactory

/**
 * Native ads by placement id: load, then show renders the ad into the app's container.
 */
class NativeAds internal constructor(
    private val eventNotifier: NativeEventNotifier,
    private val nativeWrapperFactory: NativeWrapperFactory,
) {
    private val natives = mutableMapOf<String, NativeWrapper>()

    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult) {}
        fun onShowed(placementId: String) {}
        fun onFailedToShow(placementId: String, showError: ShowError) {}
        fun onImpression(placementId: String, impressionData: ImpressionData) {}
        fun onClicked(placementId: String) {}
    }

    fun addListener(listener: Listener) = eventNotifier.addListener(listener)

    fun removeListener(listener: Listener) = eventNotifier.removeListener(listener)

    fun load(placementId: String) {
        XMediatorLogger.info(category) { "NativeAds.load($placementId)" }
        natives.getOrPut(placementId) { nativeWrapperFactory.create(placementId) }.load()
    }

    fun isReady(placementId: String): Boolean = (natives[placementId]?.isReady ?: false).also { ready ->
        XMediatorLogger.debug(category) { isReadyMessage(placementId, ready) }
    }

    /**
     * A placement never loaded is loaded first; the ad is shown as soon as it is ready.
     */
    @JvmOverloads
    fun show(placementId: String, container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String? = null) {
        val wrapper = natives[placementId] ?: nativeWrapperFactory.create(placementId).also {
            natives[placementId] = it
            it.load()
        }
        wrapper.show(container, configuration, adSpace)
    }

    companion object {
        @JvmStatic
        fun isReadyMessage(placementId: String, ready: Boolean) = "NativeAds.isReady($placementId) = $ready"
    }
}

private val category = Category("NativeAds")
