package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The events of one fullscreen controller's ads, as ServiceLocator builds it per controller: the
 * load and its result go to the event viewer under the controller's request id; the ads' events
 * (impressions, clicks...) go to the events API.
 */
internal class AdCacheController(
    val cacheRepository: AdCacheRepository,
    val typeConfig: AdTypeConfigDTO,
    val statsWriter: AdSessionStatsWriter,
    val eventFactory: AdEventFactory,
    private val payloadFactory: EventPayloadFactory,
    private val saveViewerEvent: SaveViewerEvent,
    private val requestId: String?,
    val discardReporter: DiscardReporter,
    val uuidGenerator: UuidGenerator,
    val dispatchers: CoroutineContextProvider,
) {
    private val tag = Category("AD-CACHE")
    private var created = 0
    private var destroyed = 0
    private val scope = CoroutineScope(
        SupervisorJob() + dispatchers.defaultDispatcher.value +
            CoroutineExceptionHandler { _, e -> XMediatorLogger.warning(tag) { "($requestId) event not sent: $e" } },
    )

    /** Builds the event of [origin] and sends it, without holding up the caller. */
    fun send(origin: EventOrigin, eventId: String?, payload: Any) {
        scope.launch { statsWriter.recordAdQuality(eventFactory.sendEvent(eventId, origin, payload)) }
    }

    fun trackCreated() {
        created++
        XMediatorLogger.debug(tag) { "($requestId) controller created ($created created, $destroyed destroyed)" }
    }

    fun trackLoading() {
        saveViewerEvent.sendEvent(requestId.orEmpty(), null, ViewerEvent.Type.Loading, payloadFactory.build())
    }

    fun markLoaded(adSpaceId: String, result: AdapterLoadResult) {
        saveViewerEvent.sendEvent(
            requestId.orEmpty(),
            result.placementId,
            ViewerEvent.Type.Loaded,
            payloadFactory.build(mapOf("ad_space_id" to adSpaceId, "network" to result.instanceName(), "lifecycle_id" to result.id)),
        )
    }

    fun trackDestroyed(result: AdapterLoadResult?) {
        destroyed++
        XMediatorLogger.debug(tag) { "($requestId) controller destroyed${result?.let { " with ad ${it.id}" } ?: ""}" }
    }
}
