package com.weldedor.android.xmediator.core.internal

/** A placement as the placement lists name it; compared by value when a placement is looked up. */
internal data class PlacementEntry(
    val placementId: String,
    val flag: Boolean,
    val flag2: Boolean,
)
