package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

internal class DelayedTaskRunner(
    private val coroutineScope: CoroutineScope,
    private val coroutineContextProvider: CoroutineContextProvider,
)
