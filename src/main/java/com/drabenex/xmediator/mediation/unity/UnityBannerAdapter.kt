/*
 * Adapts a Unity BannerView to the mediation BannerAdapter contract. load builds the view from the
 * weakly held activity, publishes it as view, then asks the options resolver for load options. The
 * resolved result goes to the private load overload, which either starts the view's load or
 * reports the error. Banner callbacks are translated into calls on the loadListener and
 * showListener set by the caller, and destroy releases the resolver and the view.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.infrastructure.AdStringServiceDefault
import com.drabenex.xmediator.mediation.unity.utils.loggerCategory
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.lang.ref.WeakReference
import java.util.UUID

internal class UnityBannerAdapter(
    private val size: BannerSize,
    private val loadParams: UnityLoadParams,
    private val activityRef: WeakReference<Activity?>,
) : BannerAdapter {
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    private var bannerView: BannerView? = null
    /**
     * Created once per adapter, so every load of this banner reuses the same random object id.
     */
    private val optionsResolver: AdLoadOptionsResolver = AdLoadOptionsResolver(
        adStringService = AdStringServiceDefault(),
        loadParams = loadParams,
        objectId = UUID.randomUUID().toString()
    )

    private val bannerListener = object : BannerView.Listener() {
        override fun onBannerLoaded(banner: BannerView) {
            XMediatorLogger.info(loggerCategory) { "Banner loaded: ${banner.placementId}" }
            loadListener?.onLoaded()
        }

        override fun onBannerFailedToLoad(
            banner: BannerView,
            errorInfo: BannerErrorInfo
        ) {
            XMediatorLogger.info(loggerCategory) { "Failed to load banner => ${errorInfo.errorMessage}" }
            // The ordinal of the SDK's error code enum becomes the adapter code, so the reported
            // number follows the enum's declaration order.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = errorInfo.errorCode.ordinal,
                    errorMessage = errorInfo.errorMessage
                )
            )
        }

        override fun onBannerClick(banner: BannerView) {
            showListener?.onClicked()
        }

        override fun onBannerShown(banner: BannerView) {
            // nothing
        }
    }

    /**
     * Clearing bannerView makes a resolver callback that arrives after destroy fall through
     * bannerView?.load without loading anything.
     */
    override fun destroy() {
        optionsResolver.release()
        bannerView?.run {
            destroy()
        }
        bannerView = null
    }

    override fun load() {
        // The activity is held weakly; if it has been collected, loading fails at once with
        // MISSING_ACTIVITY and no view is created.
        val activity = activityRef.get()
        if (activity != null) {
            // The view is published before options resolve, so view is already set even if
            // resolution later fails.
            bannerView = BannerView(activity, loadParams.placementId, UnityBannerSize(size.width, size.height)).also {
                it.listener = bannerListener
                view = it
            }
            // With a markup URL this callback can arrive later, from the ad string service.
            optionsResolver.resolve(::load)
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY"))
        }
    }

    /**
     * On success the SDK load starts on the current bannerView with the resolved options; on
     * failure the resolver's error goes straight to the load listener.
     */
    private fun load(loadOptions: Either<AdapterLoadError, UnityAdsLoadOptions?>) {
        loadOptions.map {
            XMediatorLogger.info(loggerCategory) { "Loading with options $it" }
            bannerView?.load(it)
        }.mapLeft { adapterError ->
            loadListener?.onFailedToLoad(adapterError)
        }
    }
}
