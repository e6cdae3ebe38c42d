package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.AppEventHandler

/** The SDK's public event API; DIComponent builds it around the engine's app-event handler. */
class EventTracker internal constructor(
    private val appEventHandler: AppEventHandler,
)
