package com.weldedor.android.xmediator.core.internal

/** What the init response says about this device, as kept by the test-device store. */
data class SettingsSource(
    val isTestDevice: Boolean,
)
