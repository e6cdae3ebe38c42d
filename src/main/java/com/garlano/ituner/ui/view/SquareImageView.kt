/*
 * Draws an image view with rounded corners and forces it to a square size. A uniform corner radius
 * and a dimensionToUse flag are read from XML once. onMeasure passes the chosen axis's measure
 * spec for both axes. onDraw and dispatchDraw both clip their drawing to the rounded rectangle.
 */
package com.garlano.ituner.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.garlano.itunerlib.R.styleable

class SquareImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var dimensionToUse: Int = 0

    private val cornerRadius: Float

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, styleable.mainAttrs, 0, 0)
            // Only the uniform radius is read here; per-corner attributes are ignored. Without
            // attrs the corners stay square.
            cornerRadius = typedArray.getDimensionPixelSize(styleable.mainAttrs_customCornerRadius, 0).toFloat()
            typedArray.recycle()
        } else {
            cornerRadius = 0f
        }

        val typedArray = context.obtainStyledAttributes(attrs, styleable.secondaryAttrs, 0, 0)
        dimensionToUse = typedArray.getInt(styleable.secondaryAttrs_dimensionToUse, 0)
        typedArray.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val count = canvas.save()

        try {
            val path = Path()
            val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(path, Region.Op.INTERSECT)
            canvas.clipPath(path)

            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val count = canvas.save()

        try {
            val path = Path()
            // Unlike dispatchDraw, this sizes the clip by the view's width and height, not the
            // canvas's.
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(path)

            super.onDraw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A value of 1 sizes by height; any other value sizes by width. For example, an exact
        // width spec of 120 yields a 120x120 view.
        if (dimensionToUse == 1) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }

    companion object
}
