package com.weldedor.android.xmediator.core.internal

import android.app.Application

internal class AppLifecycleMonitor(
    private val application: Application,
)
