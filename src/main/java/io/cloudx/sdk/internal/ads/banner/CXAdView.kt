package io.cloudx.sdk.internal.ads.banner

import android.content.Context
import android.view.View
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXAdView
import io.cloudx.sdk.CloudXAdViewListener
import io.cloudx.sdk.CloudXError
import io.cloudx.sdk.internal.util.CXResult
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The banner/MREC view [io.cloudx.sdk.CloudX.createBanner] hands out. Its manager (auction and
 * refresh loop) starts as soon as the SDK can make it: at creation when initialized, else at the
 * first load or when the view is attached.
 */
internal class CXAdView(
    context: Context,
    override val adUnitId: String,
    private val createManager: (CXAdView, MutableStateFlow<Boolean?>) -> CXResult<AdViewManager>,
) : CloudXAdView(context) {
    private val visibility = MutableStateFlow<Boolean?>(null)
    private var manager: AdViewManager? = null
    private var destroyed = false

    override var listener: CloudXAdViewListener? = null
        set(value) {
            field = value
            manager?.listener = value
        }

    override var revenueListener: CloudXAdRevenueListener? = null
        set(value) {
            field = value
            manager?.revenueListener = value
        }

    init {
        ensureManager()
    }

    /** The manager, made now if possible; the error when it cannot be. */
    private fun ensureManager(): CloudXError? {
        if (manager != null || destroyed) return null
        return when (val created = createManager(this, visibility)) {
            is CXResult.Failure -> created.error
            is CXResult.Success -> {
                manager = created.value.also {
                    it.listener = listener
                    it.revenueListener = revenueListener
                }
                null
            }
        }
    }

    override fun load() {
        ensureManager()?.let { error ->
            listener?.onAdLoadFailed(adUnitId, error)
            return
        }
        manager?.load()
    }

    override fun startAutoRefresh() {
        ensureManager()
        manager?.startAutoRefresh()
    }

    override fun stopAutoRefresh() {
        manager?.stopAutoRefresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ensureManager()
        visibility.value = windowVisibility == View.VISIBLE
    }

    override fun onDetachedFromWindow() {
        visibility.value = false
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        this.visibility.value = visibility == View.VISIBLE
    }

    override fun destroy() {
        destroyed = true
        manager?.destroy()
        manager = null
        listener = null
        revenueListener = null
        removeAllViews()
    }
}
