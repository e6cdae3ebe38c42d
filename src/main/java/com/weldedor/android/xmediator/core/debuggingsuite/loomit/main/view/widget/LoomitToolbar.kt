package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The debugging suite's toolbar: an optional back arrow and a title on a coloured bar.
 */
internal class LoomitToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val navigation = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        gravity = Gravity.CENTER
        visibility = GONE
    }

    private val title = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        gravity = Gravity.CENTER_VERTICAL
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, 0, padding, 0)
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        addView(navigation, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply { marginEnd = padding })
        addView(title, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun showNavigationAsArrow() {
        navigation.text = "←"
        navigation.visibility = VISIBLE
    }

    fun setNavigationAction(action: () -> Unit) {
        navigation.setOnClickListener { action() }
    }
}
