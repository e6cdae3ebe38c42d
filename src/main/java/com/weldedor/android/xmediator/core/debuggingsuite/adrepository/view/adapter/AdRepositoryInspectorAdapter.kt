package com.weldedor.android.xmediator.core.debuggingsuite.adrepository.view.adapter

import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldedor.android.xmediator.core.debuggingsuite.adrepository.domain.ConfigInfo

/** One row per ad repository: its type and cache count, with Info, Pop, Edit and Show actions. */
internal class AdRepositoryInspectorAdapter : RecyclerView.Adapter<AdRepositoryInspectorAdapter.ConfigViewHolder>() {

    private val configurations = ArrayList<ConfigInfo>()
    private var onInfoClick: (ConfigInfo) -> Unit = {}
    private var onPopClick: (ConfigInfo) -> Unit = {}
    private var onEditClick: (ConfigInfo) -> Unit = {}
    private var onShowClick: (ConfigInfo) -> Unit = {}

    fun setOnInfoClick(action: (ConfigInfo) -> Unit) { onInfoClick = action }
    fun setOnPopClick(action: (ConfigInfo) -> Unit) { onPopClick = action }
    fun setOnEditClick(action: (ConfigInfo) -> Unit) { onEditClick = action }
    fun setOnShowClick(action: (ConfigInfo) -> Unit) { onShowClick = action }

    fun updateData(newConfigurations: List<ConfigInfo>) {
        configurations.clear()
        configurations.addAll(newConfigurations)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = configurations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder =
        ConfigViewHolder(LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        })

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        val info = configurations[position]
        holder.row.removeAllViews()
        holder.row.addView(TextView(holder.row.context).apply {
            text = "${info.type} - cached ${info.cacheCount}/${info.maxCache}"
            setTypeface(typeface, Typeface.BOLD)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        })
        val actions = LinearLayout(holder.row.context).apply { orientation = LinearLayout.HORIZONTAL }
        listOf("Info" to onInfoClick, "Pop" to onPopClick, "Edit" to onEditClick, "Show" to onShowClick).forEach { (label, action) ->
            actions.addView(TextView(holder.row.context).apply {
                text = label
                setPadding(0, 8, 32, 8)
                setOnClickListener { action(info) }
            })
        }
        holder.row.addView(actions)
    }

    class ConfigViewHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)
}
