package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

/**
 * The CDN fallback configuration as kept on the device: the waterfall of each ad type, when it
 * was saved (epoch milliseconds) and how long it stays valid.
 */
internal data class CdnFallbackConfigurationCacheEntry(
    val configuration: Map<String, Waterfall>,
    val savedAt: Long,
    val ttl: Duration,
)
