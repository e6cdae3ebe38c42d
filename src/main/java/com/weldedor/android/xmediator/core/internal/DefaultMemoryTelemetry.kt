package com.weldedor.android.xmediator.core.internal

import android.app.Application

internal class DefaultMemoryTelemetry(
    private val application: Application,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val gcTrackerEnabled: Boolean,
    private val heartbeatEnabled: Boolean,
) : MemoryTelemetry
