package io.cloudx.sdk.internal.renderer

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** The close control of fullscreen ads: a "×" in the top end corner. */
internal class CloseButton(context: Context, onClose: () -> Unit) : TextView(context) {
    init {
        text = "\u00D7"
        textSize = 28f
        setTextColor(Color.WHITE)
        setBackgroundColor(0x66000000)
        gravity = Gravity.CENTER
        contentDescription = "Close ad"
        val size = (48 * resources.displayMetrics.density).toInt()
        layoutParams = FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.END)
        setOnClickListener { onClose() }
    }
}
