package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * The floating badge over the top activity: a tap runs [onClick] and removes the badge. One
 * badge at a time per activity; showing again replaces it.
 */
class FloatingButton {

    fun showIn(activity: Activity, layoutRes: Int, isWarningOnly: Boolean, customIconRes: Int?, onClick: () -> Unit) {
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        root.findViewWithTag<View>(TAG)?.let { root.removeView(it) }
        val button = LayoutInflater.from(activity).inflate(layoutRes, root, false)
        button.tag = TAG
        if (customIconRes != null) (button as? ImageView)?.setImageResource(customIconRes)
        // A warning-only badge is shown lighter than a critical one.
        button.alpha = if (isWarningOnly) WARNING_ALPHA else 1f
        button.setOnClickListener {
            root.removeView(button)
            onClick()
        }
        val margin = (16 * activity.resources.displayMetrics.density).toInt()
        val params = FrameLayout.LayoutParams(button.layoutParams?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
            button.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END)
        params.setMargins(margin, margin, margin, margin)
        root.addView(button, params)
    }

    private companion object {
        const val TAG = "com.weldedor.debuggingsuite.floating_button"
        const val WARNING_ALPHA = 0.8f
    }
}
