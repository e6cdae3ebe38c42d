package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The ad events recorded in this process, newest first. */
internal class EventViewerActivity : Activity() {

    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!checkSdkInitializedOrFinish(this)) return
        val column = setPlainScreen("Event Viewer")
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(rows)
        val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
        val repository = ServiceLocator.eventViewerRepository.value as InMemoryEventViewerRepository
        scope.launch {
            repository.events.collect { events ->
                rows.removeAllViews()
                events.forEachIndexed { position, event ->
                    rows.addRow("${dateFormat.format(Date(event.timestamp))}  ${event.type}  ${event.placementId ?: ""}") {
                        EventViewerDetailActivity.launch(this@EventViewerActivity, position)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_IS_LOOMIT = "is_loomit"

        fun launch(context: Context, isLoomit: Boolean) {
            context.startActivity(Intent(context, EventViewerActivity::class.java).putExtra(EXTRA_IS_LOOMIT, isLoomit))
        }
    }
}
