/*
 * Adapts a FullScreenCustomAdapter to the InterstitialAdapter contract by forwarding readiness,
 * load, show and destroy to it. A companion set shared by every instance of this class lets only
 * one instance at a time load a given unit id. A second load for that id fails with ALREADY_LOADED
 * until the holder is destroyed. Listeners are copied onto the custom adapter just before load or
 * show, so callbacks go to the listeners set at that moment.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.mintegral
import java.lang.ref.WeakReference

internal class MintegralInterstitialAdapter(
    @JvmField val loadParams: MintegralLoadParams,
    private val activityRef: WeakReference<Activity?>,
    private val customAdapter: FullScreenCustomAdapter,
) : InterstitialAdapter() {

    /**
     * Set only after this instance claims its unit id. This lets onDestroy release the id, and
     * destroy the custom adapter, only in the instance that owns them. An instance whose load
     * failed leaves the other holder's entry alone.
     */
    private var loadRequested = false

    override fun isReady(): Boolean = customAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.mintegral) { "Destroying interstitial ${loadParams.unitId}" }
        if (loadRequested) {
            val unitId = loadParams.unitId
            loadedUnitIds.remove(unitId)
            customAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.mintegral) { "Loading interstitial ${loadParams.unitId}" }
        val activity = activityRef.get()
        val unitId = loadParams.unitId

        when {
            // The activity is held weakly and may already be gone. The load then fails without
            // claiming the unit id, so a later attempt can still proceed.
            activity == null -> {
                XMediatorLogger.debug(Category.mintegral) { "Missing activity for interstitial ${loadParams.unitId}" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY"))
            }
            // Example: two instances for unit id "A". The first adds "A" and loads, while the
            // second falls to the else branch until the first is destroyed.
            !loadedUnitIds.contains(unitId) -> {
                loadRequested = true
                loadedUnitIds.add(unitId)
                // Passed on before load so that load results reach this adapter's listener.
                customAdapter.loadListener = loadListener
                customAdapter.load(activity, loadParams)
            }
            else -> {
                XMediatorLogger.debug(Category.mintegral) { "Interstitial ${loadParams.unitId} already loaded" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "ALREADY_LOADED"))
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.mintegral) { "Showing interstitial ${loadParams.unitId}" }
        customAdapter.showListener = showListener
        customAdapter.show()
    }

    companion object {
        // Unit ids currently held by an adapter instance
        private val loadedUnitIds = hashSetOf<String>()
    }
}
