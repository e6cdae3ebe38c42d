package com.weldedor.android.xmediator.core.internal

internal class AppSettingsStore(
    private val dataStoreWrapper: DataStoreWrapper,
)
