package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * Events of one fullscreen placement, as the app receives them. Every event carries the
 * placement id, so one listener can serve several placements.
 */
interface FullscreenListener {
    fun onLoaded(placementId: String, loadResult: LoadResult) {}
    fun onShowed(placementId: String) {}
    fun onFailedToShow(placementId: String, showError: ShowError) {}
    fun onImpression(placementId: String, impressionData: ImpressionData) {}
    fun onClicked(placementId: String) {}
    fun onDismissed(placementId: String) {}
}
