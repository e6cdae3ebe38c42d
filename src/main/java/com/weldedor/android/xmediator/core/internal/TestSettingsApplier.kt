package com.weldedor.android.xmediator.core.internal

/** Keeps the remote config the SDK's settings carry, and reads the circuit-breaker part of it back. */
internal interface TestSettingsApplier {
    fun getRemoteConfig(): CircuitBreakerConfig?

    suspend fun saveRemoteConfig(config: Map<String, Any>)
}
