/*
 * Groups placement, waterfall and lifecycle ids with an auction stage.
 */
package com.weldedor.android.xmediator.core.internal

data class InstanceWaterfallOrigin(
    val placementId: String,
    val waterfallId: String,
    val lifecycleId: String,
    val type: AuctionStage,
)
