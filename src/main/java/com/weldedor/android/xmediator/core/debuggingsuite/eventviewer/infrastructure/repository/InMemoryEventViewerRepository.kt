package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** The events of this process, newest first. */
class InMemoryEventViewerRepository {
    private val state = MutableStateFlow<List<ViewerEvent>>(emptyList())
    val events: StateFlow<List<ViewerEvent>> = state

    fun save(event: ViewerEvent) {
        state.update { listOf(event) + it }
    }
}
