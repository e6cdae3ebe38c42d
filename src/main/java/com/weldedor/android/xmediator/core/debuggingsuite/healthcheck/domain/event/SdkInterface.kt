package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event

/**
 * Which public API of the SDK a health-check event came through.
 */
enum class SdkInterface {
    Simplified,
}
