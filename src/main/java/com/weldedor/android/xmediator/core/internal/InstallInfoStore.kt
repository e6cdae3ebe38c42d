package com.weldedor.android.xmediator.core.internal

internal class InstallInfoStore(
    private val dataStoreWrapper: DataStoreWrapper,
)
