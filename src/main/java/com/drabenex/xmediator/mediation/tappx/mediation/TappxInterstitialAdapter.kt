/*
 * Wraps a Tappx interstitial behind the core's RewardedAdapter hooks. onLoad creates a
 * TappxInterstitial from the app key, turns off auto show and starts a request, and onShowed later
 * calls show. The nested Listener forwards Tappx load, shown, click and dismiss callbacks to the
 * core's load and show listeners. No reward event is ever sent. isReady defers to the Tappx
 * object, and onDestroy releases it.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.buildAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.category
import com.drabenex.xmediator.mediation.tappx.utils.lastUuidSegment
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener
import java.util.UUID

internal class TappxInterstitialAdapter(
    private val loadParams: TappxLoadParams,
    private val context: Context,
) : RewardedAdapter() {

    /**
     * Differs for each instance, so log lines of several interstitials can be told apart.
     */
    private val logPrefix: String = "Interstitial |${lastUuidSegment(UUID.randomUUID())}|"
    private val listener = Listener(adapter = this)
    private var interstitial: TappxInterstitial? = null

    /**
     * Returns false before onLoad and after onDestroy, because no Tappx object is held then.
     */
    override fun isReady(): Boolean = interstitial?.isReady ?: false

    override fun onDestroy() {
        XMediatorLogger.info(Category.category) { "$logPrefix destroy" }
        interstitial?.destroy()
        interstitial = null
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.category) { "$logPrefix load" }

        loadParams.let {
            interstitial = TappxInterstitial(context, it.appKey).also { interstitial ->
                interstitial.setAutoShowWhenReady(false)
                // Auto show was turned off just before this, so a loaded ad waits for onShowed
                // instead of appearing by itself.
                interstitial.setListener(listener)
                interstitial.loadAd(it.buildAdRequest(context))
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.category) { "$logPrefix show" }
        // Skipped when onLoad never ran or onDestroy already cleared the object.
        interstitial?.show()
    }

    private class Listener(private val adapter: TappxInterstitialAdapter) : TappxInterstitialListener {

        override fun onInterstitialClicked(interstitial: TappxInterstitial) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onInterstitialClicked" }
            adapter.showListener?.onClicked()
        }

        override fun onInterstitialDismissed(interstitial: TappxInterstitial) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onInterstitialDismissed" }
            adapter.showListener?.onDismissed()
        }

        override fun onInterstitialLoadFailed(interstitial: TappxInterstitial, error: TappxAdError) {
            // Logged as a warning, unlike the other adapters' load failures. Only the Tappx error
            // name is passed on, with no adapter code.
            XMediatorLogger.warning(Category.category) { "${adapter.logPrefix} onInterstitialLoadFailed: $error" }
            adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = error.name))
        }

        override fun onInterstitialLoaded(interstitial: TappxInterstitial) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onInterstitialLoaded" }
            adapter.loadListener?.onLoaded()
        }

        override fun onInterstitialShown(interstitial: TappxInterstitial) {
            XMediatorLogger.info(Category.category) { "${adapter.logPrefix} onInterstitialShown" }
            // This callback, not onShowed, is what reports the ad as shown to the core.
            adapter.showListener?.onShowed()
        }
    }
}
