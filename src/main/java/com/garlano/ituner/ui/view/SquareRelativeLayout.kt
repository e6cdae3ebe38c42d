/*
 * Sizes a rounded-corner layout so that one side follows the other by a ratio. dimensionToUse and
 * ratio come from XML once. onMeasure takes the given side, computes the other, and hands it to
 * the superclass as an exact spec.
 */
package com.garlano.ituner.ui.view

import android.content.Context
import android.util.AttributeSet
import com.garlano.itunerlib.R.styleable
import kotlin.math.max

class SquareRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        RoundedCornersRelative(context, attrs) {

    var dimensionToUse: Int = 0

    var ratio = 1f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, styleable.secondaryAttrs, 0, 0)
        dimensionToUse = typedArray.getInt(styleable.secondaryAttrs_dimensionToUse, 0)
        ratio = typedArray.getFloat(styleable.secondaryAttrs_ratio, 1f)
        typedArray.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val layoutParams : MarginLayoutParams = this.layoutParams as MarginLayoutParams

        if (dimensionToUse == 1) {
            // Width is derived from the given height
            val height = MeasureSpec.getSize(heightMeasureSpec)
            // For ratio 0.5 the margin factor is 1; for a ratio of 1 or more it is 0.
            val maxWidth = max(0f, 1f / ratio - 1) * (layoutParams.topMargin + layoutParams.bottomMargin) +
                    height.toFloat() * ratio
            // For example, with height 200, ratio 0.5 and top plus bottom margins of 20, the width
            // is 1*20 + 100 = 120. toInt drops any fraction.
            super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth.toInt(), MeasureSpec.EXACTLY), heightMeasureSpec)
        } else {
            // Height is derived from the given width
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Same formula with horizontal margins. Ratio 2 on width 100 gives height 200, because
            // the margin factor max(0, 0.5-1) is 0.
            val maxHeight = max(0f, 1f / ratio - 1) * (layoutParams.leftMargin + layoutParams.rightMargin) +
                    width.toFloat() * ratio
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.EXACTLY))
        }
    }

    companion object

}
