package com.weldedor.android.xmediator.core.internal

internal class LocalPreferences(
    private val dataStoreWrapper: DataStoreWrapper,
)
