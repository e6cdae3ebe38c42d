package com.weldedor.android.xmediator.core.banner

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.weldedor.android.xmediator.core.api.BannerAds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fans banner events out to the app's listeners on the main thread.
 */
internal class BannerEventNotifier(mainContext: CoroutineContext = Dispatchers.Main) : BannerAds.Listener {
    private val scope = CoroutineScope(mainContext)
    private val listeners: MutableSet<BannerAds.Listener> = mutableSetOf()

    private fun runOnMainThread(block: () -> Unit) {
        scope.launch { block() }
    }

    fun addListener(listener: BannerAds.Listener) = runOnMainThread { listeners.add(listener) }

    fun removeListener(listener: BannerAds.Listener) = runOnMainThread { listeners.remove(listener) }

    override fun onLoaded(placementId: String, loadResult: LoadResult) =
        runOnMainThread { listeners.forEach { it.onLoaded(placementId, loadResult) } }

    override fun onImpression(placementId: String, impressionData: ImpressionData) =
        runOnMainThread { listeners.forEach { it.onImpression(placementId, impressionData) } }

    override fun onClicked(placementId: String) = runOnMainThread { listeners.forEach { it.onClicked(placementId) } }
}
