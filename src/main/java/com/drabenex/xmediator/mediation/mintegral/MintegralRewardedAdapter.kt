/*
 * Adapts a FullScreenCustomAdapter to the RewardedAdapter contract, following the same load, show
 * and destroy flow as the interstitial adapter. It also hands the reward listener over before
 * showing. Its companion set is separate from the interstitial one, so an interstitial and a
 * rewarded adapter can hold the same unit id at once. Within rewarded adapters, only one instance
 * per unit id can be loading or loaded until it is destroyed.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.mintegral
import java.lang.ref.WeakReference

internal class MintegralRewardedAdapter(
    @JvmField val loadParams: MintegralLoadParams,
    private val activityRef: WeakReference<Activity?>,
    private val customAdapter: FullScreenCustomAdapter,
) : RewardedAdapter() {

    /**
     * True only when this instance added its unit id to the shared set. This keeps onDestroy from
     * removing an id claimed by another instance.
     */
    private var loadRequested = false

    override fun isReady(): Boolean = customAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.mintegral) { "Destroying rewarded ${loadParams.unitId}" }
        if (loadRequested) {
            val unitId = loadParams.unitId
            loadedUnitIds.remove(unitId)
            customAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.mintegral) { "Loading rewarded ${loadParams.unitId}" }
        val activity = activityRef.get()
        val unitId = loadParams.unitId

        when {
            // A collected activity fails the load without touching the shared set.
            activity == null -> {
                XMediatorLogger.debug(Category.mintegral) { "Missing activity for rewarded" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "MISSING_ACTIVITY"))
            }
            // The id is claimed before the load starts, so a concurrent second adapter sees it as
            // taken even while this load is still in progress.
            !loadedUnitIds.contains(unitId) -> {
                loadRequested = true
                loadedUnitIds.add(unitId)
                customAdapter.loadListener = loadListener
                customAdapter.load(activity, loadParams)
            }
            else -> {
                XMediatorLogger.debug(Category.mintegral) { "Rewarded already loaded" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorMessage = "ALREADY_LOADED"))
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.mintegral) { "Showing rewarded ${loadParams.unitId}" }
        // The reward listener is set before show so that reward callbacks raised during playback
        // have a receiver.
        customAdapter.setRewardListener(rewardListener)
        customAdapter.showListener = showListener
        customAdapter.show()
    }

    companion object {
        // Unit ids currently held by an adapter instance
        private val loadedUnitIds = hashSetOf<String>()
    }
}
