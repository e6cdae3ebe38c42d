/*
 * Sets the default fullscreen orientation and pads a view by the combined system-bar and
 * display-cutout insets, reapplied each time insets are dispatched.
 */
package io.cloudx.sdk.internal.renderer

import android.content.pm.ActivityInfo
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

internal const val FULLSCREEN_DEFAULT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_USER

/**
 * Pads this view so fullscreen content stays clear of the system bars and display cutouts.
 */
internal fun View.padForSafeArea() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, compat ->
        val insets = compat.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
        view.updatePadding(left = insets.left, top = insets.top, right = insets.right, bottom = insets.bottom)
        // Consuming the insets stops child views from applying them again on top of this padding.
        WindowInsetsCompat.CONSUMED
    }
    ViewCompat.requestApplyInsets(this)
}
