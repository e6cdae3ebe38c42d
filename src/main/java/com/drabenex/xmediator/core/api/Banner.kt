package com.drabenex.xmediator.core.api

import android.view.View
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.AdPromise
import com.weldedor.android.xmediator.core.internal.AdRepository
import com.weldedor.android.xmediator.core.internal.AdapterLoadResult
import com.weldedor.android.xmediator.core.internal.BannerViewHolder
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.EventOrigin
import com.weldedor.android.xmediator.core.internal.LoadFailure
import com.weldedor.android.xmediator.core.internal.PausableCountdown
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import com.weldedor.android.xmediator.core.internal.UserRequest
import com.weldedor.android.xmediator.core.internal.VisibilityState
import com.weldedor.android.xmediator.core.internal.banner
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A banner ad view. Each load takes an ad of the placement from the ad repository and puts the
 * network's view in [view]; the banner then reloads itself after the refresh time, counted only
 * while the view is on screen and the app in the foreground.
 */
class Banner private constructor(
    private val placementId: String,
    private val size: Size,
    private val adSpace: String?,
    private val adRepository: AdRepository,
    private val viewHolder: BannerViewHolder,
    private val refreshTimerFactory: RefreshTimerFactory,
    private val dispatchers: CoroutineContextProvider,
) {

    /**
     * Told how the banner's loads end and what happens once it shows; a banner stays on screen,
     * so the show callbacks it rarely gets do nothing unless overridden.
     */
    interface Listener : LoadListener, ShowListener {
        override fun onShowed() = Unit
        override fun onFailedToShow(showError: ShowError) = Unit
        override fun onDismissed() = Unit

        /** The network reported an impression; [loadResult] carries its impression info. */
        fun onNetworkImpression(loadResult: LoadResult) = Unit
    }

    /** The size a banner is requested in, in dp. */
    sealed class Size(val width: Int, val height: Int) {
        object Phone : Size(320, 50)
        object Tablet : Size(728, 90)
        object Mrec : Size(300, 250)

        /** A size fitted to the screen; [maxWidth] is the width the app allowed, if any. */
        class Adaptive(width: Int, height: Int, val maxWidth: Int?) : Size(width, height)

        override fun toString(): String = "${javaClass.simpleName}(${width}x$height)"
    }

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main + BannerExceptionHandler(CoroutineExceptionHandler))
    private var listener: Listener? = null
    private var loadedAd: AdPromise? = null
    private var refreshTimer: PausableCountdown? = null

    /** The view the app places in its layout; it keeps its place across refreshes. */
    val view: View get() = viewHolder.adInfo!!

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun performLoad() {
        XMediatorLogger.info(Category.banner) { "Banner($placementId) load" }
        scope.launch {
            when (val either = adRepository.load(UserRequest(placementId, CustomProperties(), bannerSize = size, adType = AdType.BANNER))) {
                is Either.Success -> fill(either.value)
                is Either.Error -> when (val error = either.error) {
                    // A disabled app or placement is not asked again.
                    is LoadFailure.PlacementDisabled -> listener?.onFailedToLoad(LoadError.PlacementDisabled, null)
                    is LoadFailure.AppDisabled -> listener?.onFailedToLoad(LoadError.AppDisabled, null)
                    is LoadFailure.LoadErrorResult -> {
                        listener?.onFailedToLoad(LoadError.NoFill, error.reason.toLoadResult())
                        scheduleRefresh()
                    }
                    is LoadFailure.RequestError -> {
                        listener?.onFailedToLoad(LoadError.RequestFailed(error.error), null)
                        scheduleRefresh()
                    }
                }
            }
        }
    }

    /** The new ad's view replaces the shown one, whose ad is then destroyed. */
    private fun fill(promise: AdPromise) {
        val adapter = promise.loadable as BannerAdapter
        adapter.showListener = ShowCallback(promise.result, adapter.networkImpressionAware)
        adapter.view?.let { viewHolder.attachView(it) }
        loadedAd?.loadable?.destroy()
        loadedAd = promise
        listener?.onLoaded(promise.result.toLoadResult())
        // Without network impressions, the impression counts once the view is on screen.
        if (!adapter.networkImpressionAware) {
            scope.launch {
                beingShown().first { it == VisibilityState.Shown }
                if (loadedAd === promise) notifyImpression(promise.result, null)
            }
        }
        scheduleRefresh()
    }

    @Suppress("UNCHECKED_CAST")
    private fun beingShown() = viewHolder.adInfo!!.beingShownFlow as StateFlow<VisibilityState>

    private fun scheduleRefresh() {
        refreshTimer?.stop()
        refreshTimer = refreshTimerFactory.create(
            SupervisorJob() + dispatchers.main,
            "Banner refresh",
            placementId,
            beingShown(),
        ).apply {
            onTimeout = { performLoad() }
            scheduleAfter(REFRESH_MILLIS)
        }
    }

    private fun notifyImpression(result: AdapterLoadResult, info: AdapterImpressionInfo?) {
        val loadResult = result.impression(info).toLoadResult()
        ImpressionData.from(UUID.randomUUID().toString(), loadResult, placementId, adSpace, result.key, AdType.BANNER)
            ?.let {
                listener?.onImpression(it)
                sendEvent(EventOrigin.Impression, it.id, it)
            }
    }

    /** Sends the banner's impression or click to the SDK's events API. */
    private fun sendEvent(origin: EventOrigin, eventId: String?, data: Any) = scope.launch {
        ServiceLocator.adSessionStatsWriter.value.recordAdQuality(ServiceLocator.adEventFactory.value.sendEvent(eventId, origin, data))
    }

    fun destroy() {
        XMediatorLogger.info(Category.banner) { "Banner($placementId) destroy" }
        refreshTimer?.stop()
        scope.cancel()
        loadedAd?.loadable?.destroy()
        loadedAd = null
        viewHolder.destroy()
    }

    private inner class ShowCallback(
        private val result: AdapterLoadResult,
        private val networkImpressionAware: Boolean,
    ) : AdapterShowListener {
        override fun onShowed() {
            listener?.onShowed()
        }

        override fun onClicked() {
            listener?.onClicked()
            sendEvent(EventOrigin.Click, null, mapOf("placement_id" to placementId, "lifecycle_id" to result.id, "ad_space" to adSpace))
        }

        override fun onDismissed() {
            listener?.onDismissed()
        }

        override fun onFailedToShow(error: AdapterShowError) {
            listener?.onFailedToShow(
                when (error) {
                    is AdapterShowError.ShowFailed -> ShowError.ShowFailed(error.adapterCode, error.errorName)
                    is AdapterShowError.Blocked -> ShowError.NoLongerAvailable
                }
            )
        }

        override fun onNetworkImpression(info: AdapterImpressionInfo?) {
            listener?.onNetworkImpression(result.impression(info).toLoadResult())
            // Only a network that reports impressions itself gives the banner's impression.
            if (networkImpressionAware) notifyImpression(result, info)
        }
    }

    companion object {
        /** How long a banner stays before it is refreshed, counted while it is shown. */
        private const val REFRESH_MILLIS = 30_000L

        @JvmStatic
        fun createFrom(placementId: String, size: Size, adSpace: String?, sdkInterface: SdkInterface): Banner {
            HealthCheck.adCreated(sdkInterface, placementId, AdType.BANNER)
            return Banner(
                placementId,
                size,
                adSpace,
                ServiceLocator.adRepository.value as AdRepository,
                BannerViewHolder(ServiceLocator.getApplication(), size),
                DefaultRefreshTimerFactory(),
                ServiceLocator.dispatcherProvider.value,
            )
        }
    }
}
