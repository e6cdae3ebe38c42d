package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * Where the SDK's init (Sdk*) and then the suite's own init stand; the suite's screens wait on it.
 */
enum class InitializationStatus {
    SdkNotInitialized,
    SdkSucceeded,
    SdkFailed,
    Initializing,
    Succeeded,
    Failed,
}
