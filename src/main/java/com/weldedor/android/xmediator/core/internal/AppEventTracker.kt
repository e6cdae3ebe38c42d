/*
 * Handles one app event in four steps: it logs the event, records it in the event store, builds an
 * ad-quality event from the event's name, properties and custom data, and passes that to the stats
 * writer. Last, it routes the original event onward when a router instance exists.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterUtils
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AppEventTracker(
    private val eventStore: MediationAdapterUtils,
    private val eventSender: AdEventFactory,
    private val responseHandler: AdSessionStatsWriter,
) : AppEventHandler {
    override suspend fun handle(appEvent: AppEvent) {
        XMediatorLogger.info(Category.appEvents) { describeAppEvent(appEvent) }

        eventStore.record(appEvent)
        // sendEvent runs first, and its return value is what recordAdQuality receives; eventId is
        // passed as null for app events.
        responseHandler.recordAdQuality(
            eventSender.sendEvent(
                eventId = null,
                origin = EventOrigin.AppEvent,
                data = AdQualityEvents.AppEventData(appEvent.name, appEvent.properties, appEvent.custom)
            )
        )

        // Forward only when a listener is registered.
        if (AnalyticsRouter.instance != null) {
            AnalyticsRouter.routeAppEvent(appEvent)
        }
    }

    private companion object {
        fun describeAppEvent(appEvent: AppEvent) = "Tracking app event: $appEvent"
    }
}
