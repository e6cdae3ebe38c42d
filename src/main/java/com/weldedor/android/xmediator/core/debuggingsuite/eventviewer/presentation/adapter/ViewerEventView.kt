/*
 * Shows one event row and keeps its relative time current. showEvent fills the cached child views
 * from a ViewerEventUI and registers a tick callback through the caller's subscribeToTicks. Each
 * tick rewrites only the date text. The returned Job is held so that rebinding, detaching or
 * onViewRecycled can cancel it, which stops a stale or hidden row from being refreshed. The time
 * text is relative up to a day and a full date after that.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import com.weldedor.android.xmediator.core.internal.SystemClock2
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job

internal class ViewerEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        // Must run before the holder is built, because the holder looks up the inflated children
        // by id.
        inflate(context, R.layout.com_weldedor_layout_list_item_viewer_event, this)

        setBackgroundResource(R.drawable.com_weldedor_drawable_background_event_rounded_white)

        // The holder is kept in tag, so anything else that writes tag breaks the viewHolder cast.
        tag = ViewerEventViewHolder(this)
    }

    private val viewHolder get() = tag as ViewerEventViewHolder
    private val clock: SystemClock2 = ServiceLocator.clockSource.value as SystemClock2
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    /**
     * Only one tick subscription is live per view. It is replaced on each showEvent and cancelled
     * when the view leaves the window.
     */
    private var tickJob: Job? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onViewRecycled()
    }

    /**
     * Only cancels ticking. A later showEvent starts a new subscription.
     */
    fun onViewRecycled() {
        tickJob?.cancel()
    }

    fun showEvent(item: ViewerEventUI, subscribeToTicks: (() -> Unit) -> Job) = with(viewHolder) {

        placementId.text = item.placementId
        placementId.maxLines = item.placementIdMaxLines

        // Both branches set visibility because a reused view keeps whatever the previous item
        // left.
        if (item.placementName == null) {
            placementNameContainer.visibility = View.GONE
        } else {
            placementNameContainer.visibility = View.VISIBLE
            placementName.text = item.placementName
        }

        date.text = formatTimestamp(item.timestamp, context)

        image.setImageDrawable(ContextCompat.getDrawable(context, item.drawableResId))

        statusChip.text = context.getString(item.nameResourceId)

        // A reused view must stop refreshing the date of the event it showed before
        tickJob?.cancel()
        tickJob = subscribeToTicks { updateDate(this@ViewerEventView, item) }

        mediationName.text = item.mediationName
        mediationName.visibility = item.mediationNameVisibility
        adNetworkName.text = item.adNetworkName
        adNetworkName.visibility = item.adNetworkNameVisibility

        TextViewCompat.setTextAppearance(statusChip, item.style)

        statusChip.background = ContextCompat.getDrawable(context, item.chipBackground)
    }

    // Relative time for recent events, the full date for older ones
    private fun formatTimestamp(timestamp: Long, context: Context): String {
        // A negative delta, meaning a timestamp in the future, falls into the first branch, since
        // its range starts at Long.MIN_VALUE.
        val delta = System.currentTimeMillis() - timestamp
        return when {
            delta in Long.MIN_VALUE..10000 -> {
                context.getString(R.string.com_weldedor_string_time_few_seconds_ago)
            }

            // Branches are tried in order, so each one only sees deltas the earlier ones let
            // through. For example, 25000 ms reaches this branch and shows quantity 25.
            delta in 10L..<1000L * 60 -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_seconds_ago,
                    (delta / 1000).toInt(), (delta / 1000).toInt()
                )
            }

            // 90000 ms first matches here: 90000/1000/60 gives 1 minute.
            delta in 60L..<1000L * 60 * 60 -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_minutes_ago,
                    (delta / 1000 / 60).toInt(), (delta / 1000 / 60).toInt()
                )
            }

            // 7200000 ms gives 2 hours. From 86400000 ms, a full day, the else branch shows the
            // date.
            delta in 3600L..<1000L * 60 * 60 * 24 -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_hours_ago,
                    (delta / 1000 / 60 / 60).toInt(), (delta / 1000 / 60 / 60).toInt()
                )
            }

            else -> {
                // Locale.US keeps the digits and pattern the same whatever the device locale is.
                dateFormat.format(timestamp)
            }
        }
    }

    /**
     * Called on every tick with the item captured when the row was bound.
     */
    private fun updateDate(view: ViewerEventView, ui: ViewerEventUI) {
        view.viewHolder.date.text = view.formatTimestamp(ui.timestamp, view.context)
    }

    /**
     * Looks up each child once per view. requireViewById throws if an id is missing from the
     * inflated layout.
     */
    class ViewerEventViewHolder(val root: ViewerEventView) {
        val placementId = root.requireViewById<TextView>(R.id.placementId)
        val date = root.requireViewById<TextView>(R.id.date)
        val image = root.requireViewById<ImageView>(R.id.image)
        val statusChip = root.requireViewById<TextView>(R.id.statusChip)
        val mediationName = root.requireViewById<TextView>(R.id.mediationName)
        val adNetworkName = root.requireViewById<TextView>(R.id.adNetwork)
        val placementName = root.requireViewById<TextView>(R.id.placementName)
        val placementNameContainer = root.requireViewById<LinearLayout>(R.id.placementNameContainer)
    }
}
