package com.tordato.picasso.transformations

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Crops the image's centre to the aspect ratio of [width] x [height] (the view it goes into) and
 * scales it to that size. A size of zero or less leaves the image as it is.
 */
class CropToSizeTransformation(private val width: Int, private val height: Int) : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        if (width <= 0 || height <= 0) return source
        val scale = maxOf(width.toFloat() / source.width, height.toFloat() / source.height)
        val cropWidth = minOf(source.width, (width / scale).toInt().coerceAtLeast(1))
        val cropHeight = minOf(source.height, (height / scale).toInt().coerceAtLeast(1))
        val cropped = Bitmap.createBitmap(source, (source.width - cropWidth) / 2, (source.height - cropHeight) / 2, cropWidth, cropHeight)
        val result = Bitmap.createScaledBitmap(cropped, width, height, true)
        if (cropped != source && cropped != result) cropped.recycle()
        if (result != source) source.recycle()
        return result
    }

    override fun key(): String = "cropToSize(${width}x$height)"
}
