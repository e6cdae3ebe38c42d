package com.weldedor.android.xmediator.core.internal

/** Keeps the placements the settings list (null: the settings name none). */
internal class PlacementsHandler {
    @Volatile
    var placements: Set<String>? = null
        private set

    fun handle(placements: Set<String>?) {
        this.placements = placements
    }
}
