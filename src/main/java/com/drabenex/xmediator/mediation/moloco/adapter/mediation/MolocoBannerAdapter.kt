/*
 * Wraps a Moloco banner behind the mediation BannerAdapter contract. load checks that the activity
 * is still alive, picks the Moloco create call by banner size and passes this object as the
 * creation callback. invoke then either reports the create error or stores the banner, starts
 * loading it with the bid response, attaches show callbacks and exposes it as view. Load and show
 * outcomes reach the core only through loadListener and showListener, which are read when each
 * event arrives, so events raised while they are null are dropped.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

class MolocoBannerAdapter(
    private val loadParams: MolocoLoadParams,
    private val size: BannerSize,
    private val activityReference: WeakReference<Activity?>
) : BannerAdapter, (Banner?, MolocoAdError.AdCreateError?) -> Unit {

    /**
     * Null until a create call succeeds; destroy uses it to detach and release the Moloco banner.
     */
    private var banner: Banner? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Stays null after a failed create; set to the banner only after its load has been started.
     */
    override var view: View? = null
    override var networkImpressionAware: Boolean = false

    /**
     * Creation callback passed to Moloco's create methods; a null banner is treated as failure
     * whatever the error argument holds.
     */
    override fun invoke(banner: Banner?, error: MolocoAdError.AdCreateError?) {
        if (banner == null) {
            // With a null error the core receives RequestFailed(-100, "UNKNOWN_ERROR", "Moloco
            // didn't return specific error").
            val errorCode = error?.errorCode ?: -100
            val message = error?.name ?: "UNKNOWN_ERROR"
            val description = error?.description ?: "Moloco didn't return specific error"
            XMediatorLogger.info(Category.loggerCategory) { "Creating banner failed: $message ($errorCode) $description" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, message, description))
        } else {
            XMediatorLogger.debug(Category.loggerCategory) { "Creating banner callback received" }
            this.banner = banner
            // The ad comes from the bid response parsed into MolocoLoadParams, and the outcome
            // reaches loadListener only through this listener.
            banner.load(
                loadParams.bidResponse,
                object : AdLoad.Listener {
                    override fun onAdLoadSuccess(ad: MolocoAd) {
                        XMediatorLogger.debug(Category.loggerCategory) { "On ad load success" }
                        loadListener?.onLoaded(AdapterLoadInfo())
                    }

                    override fun onAdLoadFailed(e: MolocoAdError) {
                        XMediatorLogger.info(Category.loggerCategory) { "On ad load failed: ${e.errorType.name} ${e.description}" }
                        // The numeric code is errorType's position in its enum, and the name and
                        // description are forwarded as message and description.
                        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(e.errorType.ordinal, e.errorType.name, e.description))
                    }
                }
            )
            // Show success is only logged; failures, clicks and hides go to showListener, with a
            // hide reported as a dismissal.
            this.banner?.setAdShowListener(object : BannerAdShowListener {
                override fun onAdShowSuccess(ad: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "On ad show success" }
                }

                override fun onAdShowFailed(e: MolocoAdError) {
                    XMediatorLogger.error(Category.loggerCategory) { "On ad show failed: ${e.errorType.name} ${e.description}" }
                    showListener?.onFailedToShow(AdapterShowError.ShowFailed(e.errorType.ordinal, e.errorType.name))
                }

                override fun onAdClicked(ad: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "On ad click" }
                    showListener?.onClicked()
                }

                override fun onAdHidden(ad: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "On ad hidden" }
                    showListener?.onDismissed()
                }
            })

            view = this.banner
        }
    }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "Loading banner from xMediator SDK. Creating Moloco banner" }
        // A cleared activity reference fails the load with MISSING_ACTIVITY before any Moloco call
        // is made.
        if (activityReference.get() == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY", null))
        } else {
            // Mrec maps to createMREC, Tablet to createBannerTablet, and every other size falls
            // back to createBanner; the mediation info must already have been set by the network's
            // initialize.
            if (size == BannerSize.Mrec) {
                Moloco.createMREC(MolocoAdapter.mediationInfo, loadParams.adUnitId, null, this)
            } else if (size == BannerSize.Tablet) {
                Moloco.createBannerTablet(MolocoAdapter.mediationInfo, loadParams.adUnitId, null, this)
            } else {
                Moloco.createBanner(MolocoAdapter.mediationInfo, loadParams.adUnitId, null, this)
            }
        }
    }

    override fun destroy() {
        XMediatorLogger.debug(Category.loggerCategory) { "Destroying Moloco banner" }
        // Detaches the show listener first, then destroys; both calls do nothing when no banner
        // was created.
        banner?.setAdShowListener(null)
        banner?.destroy()
    }
}
