package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.api.Banner

/** The banner size bucket of this device: tablet from a smallest width of 600 dp up, else phone. */
internal class BannerSizeProvider(private val context: Context) {
    fun size(): Banner.Size =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) Banner.Size.Tablet else Banner.Size.Phone
}
