package com.weldedor.android.xmediator.core.internal

/** How much of an ad a [VisibilitySource] shows right now. */
enum class ImpressionState {
    Hidden,
    Visible,
    Viewable,
}
