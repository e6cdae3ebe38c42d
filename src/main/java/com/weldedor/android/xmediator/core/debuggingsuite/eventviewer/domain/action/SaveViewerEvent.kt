package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.ShakeDetectionToggle
import com.weldedor.android.xmediator.core.internal.TimeProvider2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Records an ad event for the event viewer, only on a test device or once the debugging suite was
 * opened on this device.
 */
class SaveViewerEvent(
    private val clock: TimeProvider2,
    private val repository: InMemoryEventViewerRepository,
    private val shakeDetectionToggle: ShakeDetectionToggle,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
) {
    private val events = Channel<ViewerEvent>(Channel.UNLIMITED)

    init {
        CoroutineScope(Dispatchers.Default).launch {
            for (event in events) {
                if (shakeDetectionToggle.isTestDevice() || debuggingSuiteRepository.wasDebuggingSuiteOpened()) {
                    repository.save(event)
                }
            }
        }
    }

    fun sendEvent(sessionAdId: String, placementId: String?, type: ViewerEvent.Type, payload: Map<String, Any?>) {
        val timestamp = clock.now()
        events.trySend(ViewerEvent(timestamp, sessionAdId, placementId, type, payload))
    }
}
