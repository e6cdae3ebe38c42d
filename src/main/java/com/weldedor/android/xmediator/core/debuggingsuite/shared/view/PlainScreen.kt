package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.app.Activity
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * The suite's plain screens: a title and a column of rows the screen fills. Returns the column.
 */
internal fun Activity.setPlainScreen(title: String): LinearLayout {
    val padding = (16 * resources.displayMetrics.density).toInt()
    val column = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply {
            text = title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setPadding(0, 0, 0, padding)
        })
    }
    setContentView(ScrollView(this).apply { addView(column) })
    return column
}

/** Adds one row of text; a tap runs [onClick] when given. */
internal fun LinearLayout.addRow(text: String, onClick: (() -> Unit)? = null): TextView {
    val padding = (8 * resources.displayMetrics.density).toInt()
    val row = TextView(context).apply {
        this.text = text
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        setPadding(0, padding, 0, padding)
        if (onClick != null) setOnClickListener { onClick() }
    }
    addView(row)
    return row
}
