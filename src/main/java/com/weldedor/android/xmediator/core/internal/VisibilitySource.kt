package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.flow.StateFlow

/** A view that tells whether it is being shown and how much of its ad is visible. */
interface VisibilitySource {
    fun getBeingShownFlow(): StateFlow<*>

    fun currentState(minVisibleArea: Threshold): ImpressionState
}
