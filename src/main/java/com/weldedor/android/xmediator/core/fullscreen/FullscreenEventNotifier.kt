package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.RewardedAds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fans the events of one format's placements out to the app's listeners, on the main thread.
 */
internal class FullscreenEventNotifier(mainContext: CoroutineContext = Dispatchers.Main) {
    private val scope = CoroutineScope(mainContext)
    private val listeners: MutableSet<FullscreenListener> = mutableSetOf()

    private fun runOnMainThread(block: () -> Unit) {
        scope.launch { block() }
    }

    fun addListener(listener: FullscreenListener) = runOnMainThread { listeners.add(listener) }

    fun removeListener(listener: FullscreenListener) = runOnMainThread { listeners.remove(listener) }

    fun onLoaded(placementId: String, loadResult: LoadResult) =
        runOnMainThread { listeners.forEach { it.onLoaded(placementId, loadResult) } }

    fun onShowed(placementId: String) = runOnMainThread { listeners.forEach { it.onShowed(placementId) } }

    fun onFailedToShow(placementId: String, showError: ShowError) =
        runOnMainThread { listeners.forEach { it.onFailedToShow(placementId, showError) } }

    fun onImpression(placementId: String, impressionData: ImpressionData) =
        runOnMainThread { listeners.forEach { it.onImpression(placementId, impressionData) } }

    fun onClicked(placementId: String) = runOnMainThread { listeners.forEach { it.onClicked(placementId) } }

    fun onDismissed(placementId: String) = runOnMainThread { listeners.forEach { it.onDismissed(placementId) } }

    fun onEarnedReward(placementId: String) = runOnMainThread {
        listeners.forEach { (it as? RewardedAds.Listener)?.onEarnedReward(placementId) }
    }
}
