package com.tordato.countryradios.screens.common.tooltips

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * A tap on the tooltip's anchor (the touches TooltipBalloonHelper forwards) runs [onClick] with the
 * anchor, as a click on it would.
 */
class TooltipGestureListener(
    private val onClick: (View) -> Unit,
    private val anchorView: View,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onClick(anchorView)
        return true
    }
}
