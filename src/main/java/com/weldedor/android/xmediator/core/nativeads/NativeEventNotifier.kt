/*
 * Sends native ad events on to a set of registered listeners. Each add, remove and event dispatch
 * runs as a coroutine launched on the given context, which is the main dispatcher by default. On a
 * single-threaded dispatcher such as that one, these coroutines run one at a time in the order
 * they were launched, so changes to the set never overlap with a loop over it.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.weldedor.android.xmediator.core.api.NativeAds
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NativeEventNotifier(mainContext: CoroutineContext = Dispatchers.Main) :
    NativeAds.Listener {
    private val scope = CoroutineScope(mainContext)
    private val listeners: MutableSet<NativeAds.Listener> = mutableSetOf()

    /**
     * Returns at once and runs the block later, so a caller such as NativeWrapper gets back before
     * any listener has been called or the set has changed.
     */
    private fun runOnMainThread(block: () -> Unit) {
        scope.launch {
            block()
        }
    }

    /**
     * The set ignores a listener that is added twice, so each listener is called once per event.
     */
    fun addListener(listener: NativeAds.Listener) =
        runOnMainThread { listeners.add(listener) }

    fun removeListener(listener: NativeAds.Listener) =
        runOnMainThread { listeners.remove(listener) }

    override fun onLoaded(placementId: String, loadResult: LoadResult) =
        runOnMainThread { listeners.forEach { it.onLoaded(placementId, loadResult) } }

    override fun onShowed(placementId: String) =
        runOnMainThread { listeners.forEach { it.onShowed(placementId) } }

    override fun onClicked(placementId: String) =
        runOnMainThread { listeners.forEach { it.onClicked(placementId) } }

    override fun onFailedToShow(placementId: String, showError: ShowError) =
        runOnMainThread { listeners.forEach { it.onFailedToShow(placementId, showError) } }

    override fun onImpression(placementId: String, impressionData: ImpressionData) =
        runOnMainThread { listeners.forEach { it.onImpression(placementId, impressionData) } }
}
