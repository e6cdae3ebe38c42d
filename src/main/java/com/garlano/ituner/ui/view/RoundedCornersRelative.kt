/*
 * Clips a RelativeLayout and whatever it draws to a rounded rectangle. The corner radii are read
 * from XML once, at construction. They come either from one uniform radius or from four per-corner
 * start/end values, which the is_rtl resource maps to physical corners. dispatchDraw applies the
 * clip on every draw pass, so children drawn by the superclass stay inside the rounded outline.
 */
package com.garlano.ituner.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.garlano.itunerlib.R.styleable
import com.tordato.radios.sg.R

open class RoundedCornersRelative @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    // TL, TR, BR, BL
    private val cornerRadii: FloatArray

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        var topStart = 0f
        var topEnd = 0f
        var bottomEnd = 0f
        var bottomStart = 0f

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, styleable.mainAttrs, 0, 0)

            // A positive uniform radius wins over the four per-corner attributes. If it is zero or
            // missing, each corner is read on its own and defaults to 0, a square corner.
            val uniformRadius = typedArray.getDimensionPixelSize(styleable.mainAttrs_customCornerRadius, 0)
            if (uniformRadius > 0) {
                topStart = uniformRadius.toFloat()
                topEnd = topStart
                bottomEnd = topEnd
                bottomStart = bottomEnd
            } else {
                topStart = typedArray.getDimensionPixelSize(styleable.mainAttrs_topStartCornerRadius, 0).toFloat()
                topEnd = typedArray.getDimensionPixelSize(styleable.mainAttrs_topEndCornerRadius, 0).toFloat()
                bottomEnd = typedArray.getDimensionPixelSize(styleable.mainAttrs_bottomEndCornerRadius, 0).toFloat()
                bottomStart = typedArray.getDimensionPixelSize(styleable.mainAttrs_bottomStartCornerRadius, 0).toFloat()
            }

            typedArray.recycle()
        }

        // ROUNDED CORNERS: TopLeft TopRight BottomRight BottomLeft
        cornerRadii = if (resources.getBoolean(R.bool.is_rtl)) {
            // Path radii are x,y pairs in TL, TR, BR, BL order. In RTL the start side is on the
            // right, so topStart 8 with topEnd 0 rounds the top-right corner.
            floatArrayOf(topEnd, topEnd, topStart, topStart, bottomStart, bottomStart, bottomEnd, bottomEnd)
        } else {
            floatArrayOf(topStart, topStart, topEnd, topEnd, bottomEnd, bottomEnd, bottomStart, bottomStart)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        val count = canvas.save()

        try {
            val path = Path()
            val r = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            path.addRoundRect(r, cornerRadii, Path.Direction.CW)
            canvas.clipPath(path, Region.Op.INTERSECT)

            super.dispatchDraw(canvas)
        } finally {
            // Restoring to the saved count in finally removes the clip even if a child's drawing
            // throws.
            canvas.restoreToCount(count)
        }
    }
}
