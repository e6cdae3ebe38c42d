/*
 * Groups viewability settings as immutable values. DEFAULT supplies fallback settings and leaves
 * iafDelayBetweenAds null, and copy can change single fields while keeping the rest.
 */
package com.weldedor.android.xmediator.core.internal

data class ViewabilityConfiguration(
    val time: Long,
    val interval: Long,
    val minVisibleArea: Threshold,
    val useImpressionCallback: Boolean,
    val viewErrorThreshold: Long,
    val closeErrorThreshold: Long,
    val iafDelayBetweenAds: Long?,
) {
    companion object {
        val DEFAULT = ViewabilityConfiguration(
            time = 1000,
            interval = 100,
            minVisibleArea = Threshold.Points(1),
            useImpressionCallback = false,
            viewErrorThreshold = 1000,
            closeErrorThreshold = 2000,
            iafDelayBetweenAds = null,
        )
    }
}
