package io.cloudx.sdk.internal.screen

/** Holds screen dimensions and density information for the current device */
internal data class ScreenInfo(
    val widthPx: Int,
    val heightPx: Int,
    val widthDp: Int,
    val heightDp: Int,
    val densityDpi: Int,
    val density: Float
)
