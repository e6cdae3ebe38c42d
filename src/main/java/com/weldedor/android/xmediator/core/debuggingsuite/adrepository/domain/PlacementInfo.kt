/*
 * Holds per-placement flags that the info dialog renders as bracketed labels.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain

internal data class PlacementInfo(
    val id: String,
    val isEager: Boolean,
    val single: Boolean,
    val fillOnClose: Boolean
)
