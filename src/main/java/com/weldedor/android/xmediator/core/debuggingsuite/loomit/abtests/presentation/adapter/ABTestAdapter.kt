package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI

/** One card per test: its id and a row per group; tapping a group reports (test position, group). */
internal class ABTestAdapter : RecyclerView.Adapter<ABTestAdapter.ABTestViewHolder>() {

    private val tests = ArrayList<ABTestUI>()
    private var onGroupClick: ((Int, ABGroupUI) -> Unit)? = null

    fun setOnGroupClickListener(listener: (Int, ABGroupUI) -> Unit) {
        onGroupClick = listener
    }

    fun updateData(newTests: List<ABTestUI>) {
        tests.clear()
        tests.addAll(newTests)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tests.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ABTestViewHolder =
        ABTestViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        })

    override fun onBindViewHolder(holder: ABTestViewHolder, position: Int) {
        val test = tests[position]
        holder.card.removeAllViews()
        holder.card.addView(TextView(holder.card.context).apply {
            text = ABTestViewHolder.describeTest(test)
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        })
        test.groups.forEach { group ->
            holder.card.addView(TextView(holder.card.context).apply {
                text = if (group.isForced) "• ${group.name} (forced)" else "• ${group.name}"
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setOnClickListener { onGroupClick?.invoke(holder.bindingAdapterPosition, group) }
            })
        }
    }

    class ABTestViewHolder(val card: LinearLayout) : RecyclerView.ViewHolder(card) {
        companion object {
            @JvmStatic
            fun describeTest(test: ABTestUI): String = test.id

            @JvmStatic
            fun describeEnabledState(test: ABTestUI): String =
                test.groups.firstOrNull { it.isForced }?.let { "Forced: ${it.name}" } ?: "Assigned by server"
        }
    }
}
