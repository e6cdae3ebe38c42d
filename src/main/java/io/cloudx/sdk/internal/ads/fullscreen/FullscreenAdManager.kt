package io.cloudx.sdk.internal.ads.fullscreen

import android.app.Activity
import android.os.Bundle
import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.CloudXErrorCode
import io.cloudx.sdk.CloudXFullscreenAdListener
import io.cloudx.sdk.adapter.CloudXAdapterLoadParams
import io.cloudx.sdk.adapter.CloudXAdapterShowParams
import io.cloudx.sdk.adapter.CloudXFullscreenAdapter
import io.cloudx.sdk.adapter.CloudXFullscreenAdapterListener
import io.cloudx.sdk.internal.AdType
import io.cloudx.sdk.internal.CXLogger
import io.cloudx.sdk.internal.ads.AdLifecycleTracker
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.AdapterWrapperBase
import io.cloudx.sdk.internal.ads.AdapterWrapper
import io.cloudx.sdk.internal.connector.AdRevenueDispatcher
import io.cloudx.sdk.internal.toDto
import io.cloudx.sdk.internal.util.CXResult
import io.cloudx.sdk.internal.util.ThreadUtils
import io.cloudx.sdk.toCloudXError
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** The events every fullscreen format reports to the publisher. */
sealed class FullscreenAdEvent {
    object Show : FullscreenAdEvent()
    object Click : FullscreenAdEvent()
    object Hide : FullscreenAdEvent()
    object Impression : FullscreenAdEvent()
    data class Error(val error: CloudXError) : FullscreenAdEvent()
}

/** A fullscreen wrapper: its events, whether its ad can be shown, and show. */
internal interface FullscreenAdapterWrapper<E> : AdapterWrapper {
    val event: Flow<E>
    fun isAdReady(): Boolean
    fun show(activity: Activity, placement: String?, customData: String?)
}

/**
 * One bid's fullscreen adapter: load resolves on the adapter's first load or error; afterwards its
 * callbacks become [event]s (made by the format's [shown] ... [failed]), and the lifecycle tracker
 * reports impression (as [adType]) and clicks. A format's listener extends [Listener].
 */
internal abstract class FullscreenAdapterWrapperBase<A : CloudXFullscreenAdapter, L, E>(
    adapterFactory: (L) -> A,
    protected val adLifecycleTracker: AdLifecycleTracker,
    private val adType: AdType,
    private val shown: E,
    private val hidden: E,
    private val impression: E,
    private val clicked: (Int) -> E,
    private val failed: (CloudXError) -> E,
) : AdapterWrapperBase<A, L>(adapterFactory, CloudXFullscreenAdapter::load), FullscreenAdapterWrapper<E> {
    private val events = MutableSharedFlow<E>(extraBufferCapacity = 16)
    override val event: SharedFlow<E> = events
    private var clicks = 0

    protected fun emit(event: E) {
        events.tryEmit(event)
    }

    protected open inner class Listener : CloudXFullscreenAdapterListener {
        override fun onAdLoaded(extras: Bundle) { settle(true) }
        override fun onAdDisplayed() { emit(shown) }
        override fun onAdImpression(extras: Bundle?) {
            adLifecycleTracker.onImpression(adType.name)
            emit(impression)
        }
        override fun onAdClicked() {
            adLifecycleTracker.onClick()
            emit(clicked(++clicks))
        }
        override fun onAdHidden() { emit(hidden) }
        override fun onAdError(error: CloudXError) {
            if (!settle(false)) emit(failed(error))
        }
    }

    override fun isAdReady(): Boolean = adapter?.isAdReady() == true

    override fun show(activity: Activity, placement: String?, customData: String?) {
        adapter?.show(CloudXAdapterShowParams(activity, placement, customData))
    }
}

/**
 * The load/show cycle all fullscreen formats share. One ad is held at a time; load while one is
 * loading or ready is ignored. Show reports Displayed, Impression (with revenue), Click, Hidden; a
 * show that is not confirmed by the adapter within [showConfirmationTimeoutMs] fails.
 */
internal class FullscreenAdManager<W : FullscreenAdapterWrapper<E>, E>(
    tag: String,
    private val adUnitId: String,
    private val adFormat: CloudXAdFormat,
    private val adLoader: AdLoader<W>,
    private val fullscreenEventHandler: (E, CloudXAd) -> FullscreenAdEvent?,
    private val showConfirmationTimeoutMs: Long = SHOW_CONFIRMATION_TIMEOUT_MS,
) {
    private val logger = CXLogger.forAdUnit(tag, adUnitId)
    private val scope = ThreadUtils.createMainScope(tag)
    private var listener: CloudXFullscreenAdListener? = null
    private var revenueListener: CloudXAdRevenueListener? = null
    private val extraParameters = mutableMapOf<String, Any?>()

    private var loadJob: Job? = null
    private var current: W? = null
    private var eventJob: Job? = null
    private var showTimeoutJob: Job? = null

    fun setListener(listener: CloudXFullscreenAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: CloudXAdRevenueListener?) {
        this.revenueListener = listener
    }

    fun setExtraParameter(key: String, value: Any?) {
        extraParameters[key] = value
    }

    fun isAdReady(): Boolean = current?.isAdReady() == true

    fun load() {
        if (loadJob?.isActive == true) {
            logger.w("Ad already loading")
            return
        }
        current?.takeIf { it.isAdReady() }?.let { ready ->
            logger.w("Ad already loaded")
            listener?.onAdLoaded(ready.toDto(adFormat))
            return
        }
        loadJob = scope.launch {
            when (val result = adLoader.loadCatching(CloudXAdapterLoadParams(extraParameters.toMap()))) {
                is CXResult.Success -> {
                    current?.destroy()
                    current = result.value
                    observe(result.value)
                    listener?.onAdLoaded(result.value.toDto(adFormat))
                }
                is CXResult.Failure -> listener?.onAdLoadFailed(adUnitId, result.error)
            }
        }
    }

    fun show(activity: Activity, placement: String?, customData: String?) {
        val wrapper = current
        if (wrapper == null || !wrapper.isAdReady()) {
            val ad = wrapper?.toDto(adFormat) ?: CloudXAd(adUnitId, adFormat, "", null, placement, 0.0)
            listener?.onAdDisplayFailed(ad, CloudXErrorCode.AD_NOT_READY.toCloudXError())
            return
        }
        showTimeoutJob?.cancel()
        showTimeoutJob = scope.launch {
            delay(showConfirmationTimeoutMs)
            logger.w("Show not confirmed within ${showConfirmationTimeoutMs}ms")
            onEvent(wrapper, FullscreenAdEvent.Error(CloudXErrorCode.ADAPTER_DISPLAY_FAILED.toCloudXError("Show not confirmed")))
        }
        wrapper.show(activity, placement, customData)
    }

    private fun observe(wrapper: W) {
        eventJob?.cancel()
        eventJob = scope.launch {
            wrapper.event.collect { e ->
                fullscreenEventHandler(e, wrapper.toDto(adFormat))?.let { onEvent(wrapper, it) }
            }
        }
    }

    private fun onEvent(wrapper: W, event: FullscreenAdEvent) {
        val ad = wrapper.toDto(adFormat)
        when (event) {
            FullscreenAdEvent.Show -> {
                showTimeoutJob?.cancel()
                listener?.onAdDisplayed(ad)
            }
            FullscreenAdEvent.Impression -> AdRevenueDispatcher.dispatch(ad, revenueListener)
            FullscreenAdEvent.Click -> listener?.onAdClicked(ad)
            FullscreenAdEvent.Hide -> {
                showTimeoutJob?.cancel()
                listener?.onAdHidden(ad)
                release(wrapper)
            }
            is FullscreenAdEvent.Error -> {
                showTimeoutJob?.cancel()
                listener?.onAdDisplayFailed(ad, event.error)
                release(wrapper)
            }
        }
    }

    /** A shown (or failed) ad is spent: it is destroyed and the next load fetches a new one. */
    private fun release(wrapper: W) {
        if (current === wrapper) {
            eventJob?.cancel()
            current = null
            wrapper.destroy()
        }
    }

    fun destroy() {
        scope.cancel()
        current?.destroy()
        current = null
        listener = null
        revenueListener = null
        adLoader.clearAuctionDedup()
    }

    companion object {
        const val SHOW_CONFIRMATION_TIMEOUT_MS = 5_000L
    }
}
