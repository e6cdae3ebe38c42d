package com.weldedor.android.xmediator.core.internal

/**
 * How much detail a report asks its providers for. UNSET means each provider's own default.
 * Providers compare ordinals, so the order is significant.
 */
enum class InfoRequest {
    UNSET,
    LOW,
    MEDIUM,
    HIGH,
}
