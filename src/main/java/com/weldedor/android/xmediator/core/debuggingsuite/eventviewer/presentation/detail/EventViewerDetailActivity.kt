package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.internal.ServiceLocator

/** One recorded ad event with everything it carries. */
internal class EventViewerDetailActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkSdkInitializedOrFinish(this)) return
        val column = setPlainScreen("Event")
        val repository = ServiceLocator.eventViewerRepository.value as InMemoryEventViewerRepository
        val event = repository.events.value.getOrNull(intent.getIntExtra(EXTRA_POSITION, -1))
        if (event == null) {
            column.addRow("The event is no longer recorded")
            return
        }
        column.addRow("Type: ${event.type}")
        column.addRow("Ad: ${event.sessionAdId}")
        column.addRow("Placement: ${event.placementId ?: "-"}")
        event.payload.forEach { (key, value) -> column.addRow("$key: $value") }
    }

    companion object {
        private const val EXTRA_POSITION = "event_position"

        /** [position] is the event's place in the viewer's list, newest first. */
        fun launch(context: Context, position: Int) {
            context.startActivity(Intent(context, EventViewerDetailActivity::class.java).putExtra(EXTRA_POSITION, position))
        }
    }
}
