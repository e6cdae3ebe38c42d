package io.cloudx.sdk.internal.util

/** Pixels to density-independent pixels, rounded. */
fun Int.pxToDp(density: Float): Int = if (density > 0f) Math.round(this / density) else this
