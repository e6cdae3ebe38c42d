package com.weldedor.android.xmediator.core.internal

/** Lifecycle of an impression tracker. */
enum class TrackerState {
    Created,
    Finished,
}
