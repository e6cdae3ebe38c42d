package com.weldedor.android.xmediator.core.internal

internal class UserSegmentStore(
    private val systemClock2: SystemClock2,
    private val dataStoreWrapper: DataStoreWrapper,
    private val sessionProvider: SessionProvider,
    private val coroutineContextProvider: CoroutineContextProvider,
)
