package com.weldedor.android.xmediator.core.internal

internal class ConsentEventLogger(
    private val consentEventSink: ConsentEventSink,
)
