package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

/** What one row of the event viewer shows of an ad event. */
internal data class ViewerEventUI(
    val placementId: String,
    val placementIdMaxLines: Int,
    val placementName: String?,
    val timestamp: Long,
    val drawableResId: Int,
    val nameResourceId: Int,
    val mediationName: String?,
    val mediationNameVisibility: Int,
    val adNetworkName: String?,
    val adNetworkNameVisibility: Int,
    val style: Int,
    val chipBackground: Int,
)
