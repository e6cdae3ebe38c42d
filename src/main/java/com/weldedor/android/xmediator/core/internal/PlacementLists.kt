package com.weldedor.android.xmediator.core.internal

/** The placements a custom cache loads through its ad spaces, and the additional ones listed for it. */
internal class PlacementLists(
    @JvmField val placements: List<PlacementEntry>,
    @JvmField val additionalPlacements: List<PlacementEntry>,
)
