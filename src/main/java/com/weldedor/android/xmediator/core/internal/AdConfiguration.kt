/*
 * Pairs an auto-refresh policy with an optional impression timeout, where null means no timeout
 * value is set.
 */
package com.weldedor.android.xmediator.core.internal

internal data class AdConfiguration(
    val autoRefresh: AutoRefreshPolicy,
    val impressionTimeout: Long?
)
