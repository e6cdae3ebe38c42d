/*
 * Shows a tooltip balloon under an anchor view, dims the screen around the anchor and reports taps
 * back to the caller. Automatic dismissal is turned off, so the listeners set after build decide
 * every outcome. A tap on the balloon, or on the anchor through the overlay, dismisses it and
 * reports action 1. A tap elsewhere on the overlay only dismisses it.
 */
package com.tordato.countryradios.screens.common.tooltips

import android.content.Context
import android.graphics.Rect
import android.view.GestureDetector
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.tordato.radios.sg.R
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAlign
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect

/**
 * Centralized helper for showing tooltips with consistent configuration.
 */
object TooltipBalloonHelper {

    fun showTooltip(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        message: String,
        iconRes: Int,
        anchorView: View,
        preferenceKey: String = "",  // Blank = no save
        onUserAction: (action: Int) -> Unit
    ) {
        // Create builder with highlighting configuration
        val builder = Balloon.Builder(context)
            .setLifecycleOwner(lifecycleOwner)
            .setWidth(Int.MIN_VALUE)
            .setHeight(Int.MIN_VALUE)
            .setPadding(10)
            .setText(message)
            .setTextColorResource(R.color.neutral_0)
            .setBackgroundColorResource(R.color.highlight_100_day_only)
            .setIconDrawableResource(iconRes)
            .setIconSize(35)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setBalloonHighlightAnimation(BalloonHighlightAnimation.SHAKE)
            // 🎨 Overlay with highlight
            .setIsVisibleOverlay(true)
            .setOverlayColorResource(R.color.very_black_overlay)
            .setOverlayShape(BalloonOverlayRoundRect(12f, 12f))
            .setOverlayPaddingColorResource(R.color.tooltips_highlight_color)
            .setOverlayPadding(3f)
            .apply {
                // 💾 Conditionally set preference storage
                if (preferenceKey.isNotBlank()) {
                    setPreferenceName(preferenceKey)
                    // With a preference name set, a show count of one lets the balloon library
                    // show this tooltip at most once for that key.
                    setShowCounts(1)
                }
            }
            // 🖱️ Disable automatic dismissal - we handle dismissal manually
            .setDismissWhenOverlayClicked(false)
            .setDismissWhenTouchOutside(false)
            .setDismissWhenClicked(false)

        // Create balloon
        val balloon = builder.build()

        // 👆 Click handlers
        balloon.setOnBalloonOverlayClickListener {
            // Dismisses without calling onUserAction, so tapping the dimmed area closes the
            // tooltip without counting as acting on it.
            balloon.dismiss()
        }
        balloon.setOnBalloonClickListener {
            balloon.dismiss()
            onUserAction(1)
        }
        // The gesture detector below uses this listener, so a tap on the anchor behaves the same
        // as a tap on the balloon.
        val clickListener: (View) -> Unit = {
            balloon.dismiss()
            onUserAction(1)
        }

        // 🚫 Smart touch on anchor target only (not root view)
        val gestureDetector = GestureDetector(
            anchorView.context,
            TooltipGestureListener(clickListener, anchorView)
        )

        // The Rect is created once and refilled on every overlay touch, so the bounds follow the
        // anchor's current on-screen position.
        val touchBounds = Rect()
        balloon.setOnBalloonOverlayTouchListener { _, event ->
            anchorView.getGlobalVisibleRect(touchBounds)
            // Only events inside the anchor's visible rect reach the gesture detector, and touches
            // elsewhere on the overlay are dropped.
            if (touchBounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
                gestureDetector.onTouchEvent(event)
            }
            // Returning true consumes every overlay touch, so touches do not pass through to the
            // views underneath.
            true
        }

        // Show balloon
        balloon.showAlign(BalloonAlign.BOTTOM, anchorView)
    }
}
