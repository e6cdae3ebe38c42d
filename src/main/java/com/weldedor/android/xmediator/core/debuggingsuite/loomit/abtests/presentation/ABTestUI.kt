package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation

/** One A/B test as the screen lists it, with its groups. */
data class ABTestUI(
    val id: String,
    val groups: List<ABGroupUI>,
)

/** One group of a test; [isForced] when this device is forced into it. */
data class ABGroupUI(
    val name: String,
    val isForced: Boolean,
)
