package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AppEvent

/** The app-event handler while app-event tracking is off or no app id is set: events are dropped. */
internal class NoOpAppEventHandler : AppEventHandler {
    override suspend fun handle(event: AppEvent) {}
}
