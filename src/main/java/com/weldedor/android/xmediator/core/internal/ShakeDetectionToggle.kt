package com.weldedor.android.xmediator.core.internal

/** Whether this device is a test device, on which shaking opens the debugging suite. */
interface ShakeDetectionToggle {
    suspend fun isTestDevice(): Boolean

    suspend fun setTestDevice(settings: SettingsSource)
}
