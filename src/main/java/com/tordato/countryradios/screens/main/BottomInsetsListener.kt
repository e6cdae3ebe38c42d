package com.tordato.countryradios.screens.main

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class BottomInsetsListener(
    private val extraBottomPadding: Int,
    private val baseHeight: Int,
) : OnApplyWindowInsetsListener {

    /**
     * Padding and height are rebuilt from the fixed constructor values on every call, so repeated
     * inset passes do not add up. For example, with padding 16, base height 56 and a 48 px
     * navigation bar, the bottom padding becomes 64 and the height 104.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Get the navigation bar height from the insets
        val insetBottom: Int = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom

        // Add the view's default padding to the bottom inset, then apply it as bottom padding
        val newInset: Int = extraBottomPadding + insetBottom

        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, newInset)

        // The cast throws if the view's layout params are not MarginLayoutParams.
        val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams

        layoutParams.height = baseHeight + insetBottom

        v.layoutParams = layoutParams

        v.requestLayout()

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
