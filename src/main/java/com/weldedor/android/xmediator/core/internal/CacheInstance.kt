/*
 * Immutable value that pairs an id and partner with an ecpm and priority.
 */
package com.weldedor.android.xmediator.core.internal

internal data class CacheInstance(
    val id: String,
    val partner: String,
    val ecpm: Float,
    val priority: Int,
)
