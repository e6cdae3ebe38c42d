/*
 * Binds a list of ViewerEventUI items to ViewerEventView rows. The host pushes a whole snapshot
 * through updateData, which triggers a redraw. getView then hands each row its item and the
 * subscribeToTicks function, so rows can refresh their relative time. Row clicks go back to the
 * host through onEventClickListener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import kotlinx.coroutines.Job

internal class EventViewerAdapter(
    private val subscribeToTicks: (() -> Unit) -> Job,
    private val onEventClickListener: (ViewerEventUI) -> Unit,
) : BaseAdapter() {

    private val events = ArrayList<ViewerEventUI>()

    override fun getCount(): Int {
        return events.size
    }

    override fun getItem(position: Int): ViewerEventUI {
        return events[position]
    }

    override fun getItemId(position: Int): Long {
        // Items with equal hashCode values get the same id.
        return getItem(position).hashCode().toLong()
    }

    /**
     * Reuses convertView only when it is already a ViewerEventView. Otherwise it inflates the row
     * layout, whose root must be a ViewerEventView or the cast throws.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return (convertView as? ViewerEventView
            ?: LayoutInflater.from(parent.context).inflate(R.layout.com_weldedor_list_item_ad_event, parent, false) as ViewerEventView)
            .apply {
                showEvent(getItem(position), subscribeToTicks)
                // The item is looked up again when the click happens, so the callback gets
                // whatever sits at this position in the current list.
                setOnClickListener { onEventClickListener(getItem(position)) }
            }
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * shown until this is called again.
     */
    fun updateData(newEvents: List<ViewerEventUI>) {
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }
}
