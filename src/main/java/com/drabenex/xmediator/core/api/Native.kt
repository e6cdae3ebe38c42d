package com.drabenex.xmediator.core.api

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapter
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.AdPromise
import com.weldedor.android.xmediator.core.internal.AdRepository
import com.weldedor.android.xmediator.core.internal.AdapterLoadResult
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.LoadFailure
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import com.weldedor.android.xmediator.core.internal.UserRequest
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A native ad of one placement. A load takes an ad from the ad repository; show renders it, once,
 * into the app's layout placed in a container.
 */
class Native private constructor(
    private val placementId: String,
    private val adRepository: AdRepository,
    dispatchers: CoroutineContextProvider,
) {

    /** Told how the native ad's loads end and what happens once it is shown. */
    interface Listener : LoadListener, ShowListener

    /** The template size a native placement is configured for. */
    enum class Size {
        COMPACT,
        STANDARD,
    }

    private val scope = CoroutineScope(SupervisorJob() + dispatchers.main)
    private var listener: Listener? = null
    private var loadedAd: AdPromise? = null
    private var shownAd: AdPromise? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun performLoad() {
        scope.launch {
            when (val either = adRepository.load(UserRequest(placementId, CustomProperties(), adType = AdType.NATIVE))) {
                is Either.Success -> {
                    loadedAd?.loadable?.destroy()
                    loadedAd = either.value
                    listener?.onLoaded(either.value.result.toLoadResult())
                }
                is Either.Error -> when (val error = either.error) {
                    is LoadFailure.PlacementDisabled -> listener?.onFailedToLoad(LoadError.PlacementDisabled, null)
                    is LoadFailure.AppDisabled -> listener?.onFailedToLoad(LoadError.AppDisabled, null)
                    is LoadFailure.LoadErrorResult -> listener?.onFailedToLoad(LoadError.NoFill, error.reason.toLoadResult())
                    is LoadFailure.RequestError -> listener?.onFailedToLoad(LoadError.RequestFailed(error.error), null)
                }
            }
        }
    }

    fun isReady(): Boolean = (loadedAd?.loadable as? NativeAdapter)?.isReady() ?: false

    /**
     * Inflates the configured layout and lets the network fill it; the filled view replaces the
     * container's content. With [returningLoadResult] the next ad is loaded at once.
     */
    fun show(container: ViewGroup, configuration: NativeRenderConfiguration, adSpace: String?, returningLoadResult: Boolean) {
        val promise = loadedAd
        val adapter = promise?.loadable as? NativeAdapter
        if (promise == null || adapter == null || !adapter.isReady()) {
            listener?.onFailedToShow(ShowError.NotRequested)
            return
        }
        // A native ad is shown once.
        loadedAd = null
        shownAd?.loadable?.destroy()
        shownAd = promise
        adapter.showListener = ShowCallback(promise.result, adSpace)
        scope.launch {
            val root = LayoutInflater.from(container.context).inflate(configuration.layout, container, false) as ViewGroup
            when (val rendered = adapter.render(NativeView(root), adSpace)) {
                is Either.Success -> {
                    container.removeAllViews()
                    container.addView(rendered.value.view)
                    listener?.onShowed()
                }
                is Either.Error -> listener?.onFailedToShow(rendered.error.toShowError())
            }
            if (returningLoadResult) performLoad()
        }
    }

    fun destroy() {
        scope.cancel()
        loadedAd?.loadable?.destroy()
        loadedAd = null
        shownAd?.loadable?.destroy()
        shownAd = null
    }

    private fun AdapterShowError.toShowError(): ShowError = when (this) {
        is AdapterShowError.ShowFailed -> ShowError.ShowFailed(adapterCode, errorName)
        is AdapterShowError.Blocked -> ShowError.NoLongerAvailable
    }

    private inner class ShowCallback(private val result: AdapterLoadResult, private val adSpace: String?) : AdapterShowListener {
        override fun onShowed() = Unit

        override fun onClicked() {
            listener?.onClicked()
        }

        override fun onDismissed() {
            listener?.onDismissed()
        }

        override fun onFailedToShow(error: AdapterShowError) {
            listener?.onFailedToShow(error.toShowError())
        }

        override fun onNetworkImpression(info: AdapterImpressionInfo?) {
            ImpressionData.from(
                UUID.randomUUID().toString(),
                result.impression(info).toLoadResult(),
                placementId,
                adSpace,
                result.key,
                AdType.NATIVE,
            )?.let { listener?.onImpression(it) }
        }
    }

    companion object {
        @JvmStatic
        fun createFrom(placementId: String, autoLoading: Boolean, sdkInterface: SdkInterface): Native {
            HealthCheck.adCreated(sdkInterface, placementId, AdType.NATIVE)
            return Native(
                placementId,
                ServiceLocator.adRepository.value as AdRepository,
                ServiceLocator.dispatcherProvider.value,
            )
        }
    }
}
