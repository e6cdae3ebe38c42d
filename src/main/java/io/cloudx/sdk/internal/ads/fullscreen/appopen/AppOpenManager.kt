/*
 * Implements the public app-open ad by passing every call to one FullscreenAdManager, which is
 * created with the APP_OPEN format and the given loader when this object is constructed. App-open
 * wrapper events are turned into generic fullscreen events before the manager sees them. The
 * listener setters keep the value in their own backing field and also pass it on to the manager.
 */
package io.cloudx.sdk.internal.ads.fullscreen.appopen

import android.app.Activity

import io.cloudx.sdk.CloudXAd
import io.cloudx.sdk.CloudXAdFormat
import io.cloudx.sdk.CloudXAdRevenueListener
import io.cloudx.sdk.CloudXAppOpenAd
import io.cloudx.sdk.CloudXAppOpenListener
import io.cloudx.sdk.internal.ads.AdLoader
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdEvent
import io.cloudx.sdk.internal.ads.fullscreen.FullscreenAdManager

internal class AppOpenManager(
    private val adUnitId: String,
    private val adLoader: AdLoader<AppOpenAdapterWrapper>,
    showConfirmationTimeoutMs: Long = FullscreenAdManager.SHOW_CONFIRMATION_TIMEOUT_MS,
) : CloudXAppOpenAd {
    /**
     * The show-confirmation timeout is read only here, so a later change to it has no effect on an
     * existing instance.
     */
    val fullscreenAdManager =
        FullscreenAdManager(
            tag = "AppOpenManager",
            adUnitId,
            CloudXAdFormat.APP_OPEN,
            adLoader,
            // Maps app-open wrapper events to generic fullscreen events.
            { event: AppOpenAdapterWrapperEvent, _: CloudXAd ->
                when (event) {
                    // Show, Hide and Impression match as single objects, while Click and Error
                    // match by type; any other wrapper event maps to null.
                    AppOpenAdapterWrapperEvent.Show -> FullscreenAdEvent.Show
                    is AppOpenAdapterWrapperEvent.Click -> FullscreenAdEvent.Click
                    AppOpenAdapterWrapperEvent.Hide -> FullscreenAdEvent.Hide
                    AppOpenAdapterWrapperEvent.Impression -> FullscreenAdEvent.Impression
                    is AppOpenAdapterWrapperEvent.Error -> FullscreenAdEvent.Error(event.error)
                    else -> null
                }
            },
            showConfirmationTimeoutMs = showConfirmationTimeoutMs
        )

    override fun destroy() {
        fullscreenAdManager.destroy()
    }

    override fun isAdReady() = fullscreenAdManager.isAdReady()
    override fun load() = fullscreenAdManager.load()

    override fun setExtraParameter(key: String, value: Any?) {
        fullscreenAdManager.setExtraParameter(key, value)
    }

    override fun show(activity: Activity, placement: String?, customData: String?) {
        fullscreenAdManager.show(activity, placement, customData)
    }

    /**
     * Reading listener returns the stored field, not a value taken from the manager.
     */
    override var listener: CloudXAppOpenListener? = null
        set(value) {
            field = value
            fullscreenAdManager.setListener(value)
        }
    override var revenueListener: CloudXAdRevenueListener? = null
        set(value) {
            field = value
            fullscreenAdManager.setRevenueListener(value)
        }
}
