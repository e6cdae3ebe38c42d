package com.weldedor.android.xmediator.core.internal

/**
 * The settings stage that init waits on (ServiceLocator.connectivityMonitor): it fetches the
 * settings once, and runs the plugins they name after consent. Until init sets one, a no-op
 * monitor stands in, which is always ready.
 */
internal interface ConnectivityMonitor {
    val isEnabled: Boolean get() = true

    fun isReady(): Boolean = true

    suspend fun fetchSettings() {}

    suspend fun runSettingsStagePlugins() {}

    /** Fetches the settings if they are not in yet; returns at once when they are. */
    suspend fun awaitReady() {
        if (!isReady()) fetchSettings()
    }

    suspend fun run() {}

    suspend fun flush() {}
}
