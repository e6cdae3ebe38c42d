/*
 * Immutable record of a discarded cached instance, whose notifyParams map and its values may be
 * null.
 */
package com.weldedor.android.xmediator.core.internal

internal data class DiscardedCachedInstance(
    val id: String,
    val lossEcpm: Float,
    val notifyParams: Map<String, Any?>?,
)
