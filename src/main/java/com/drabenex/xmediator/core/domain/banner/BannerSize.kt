package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner

/**
 * The banner size handed to a network adapter, in dp.
 */
sealed class BannerSize(val width: Int, val height: Int) {
    object Phone : BannerSize(320, 50)
    object Tablet : BannerSize(728, 90)
    object Mrec : BannerSize(300, 250)
    class Size(width: Int, height: Int) : BannerSize(width, height)

    override fun toString(): String = "${javaClass.simpleName}(${width}x$height)"

    companion object {
        fun from(size: Banner.Size): BannerSize = when (size) {
            Banner.Size.Phone -> Phone
            Banner.Size.Tablet -> Tablet
            Banner.Size.Mrec -> Mrec
            is Banner.Size.Adaptive -> Size(size.width, size.height)
        }
    }
}
