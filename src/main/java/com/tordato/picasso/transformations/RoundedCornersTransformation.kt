package com.tordato.picasso.transformations

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/** Draws the image with its corners rounded by [cornerRadius] pixels. */
class RoundedCornersTransformation(private val cornerRadius: Float) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        Canvas(result).drawRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), cornerRadius, cornerRadius, paint)
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "roundedCorners($cornerRadius)"
}
