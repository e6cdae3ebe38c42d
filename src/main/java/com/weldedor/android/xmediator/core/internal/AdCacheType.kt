package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * The kinds of ad cache the ad repository keeps: one per banner size, fullscreen type and native
 * size. The caches and their reports are keyed by it.
 */
sealed class AdCacheType {

    data class Banner(val variant: BannerSize) : AdCacheType() {
        val size: BannerSize get() = variant
    }

    sealed class BannerSize {
        data object Phone : BannerSize()
        data object Tablet : BannerSize()
        data object Mrec : BannerSize()
        data class Adaptive(val maxWidth: Int) : BannerSize()
    }

    data class FullScreen(val variant: FullScreenType) : AdCacheType()

    enum class FullScreenType { Interstitial, Rewarded, AppOpen }

    data class NativeAd(val variant: Native.Size) : AdCacheType()

    /** A cache for one placement the app configures itself, with its own settings. */
    data class Custom(val settings: Settings) : AdCacheType()

    data class Settings(val adType: AdType)

    companion object {
        val BAN_PHONE: AdCacheType = Banner(BannerSize.Phone)
        val BAN_TABLET: AdCacheType = Banner(BannerSize.Tablet)
        val BAN_MREC: AdCacheType = Banner(BannerSize.Mrec)
        val ITT: AdCacheType = FullScreen(FullScreenType.Interstitial)
        val REW: AdCacheType = FullScreen(FullScreenType.Rewarded)
        val APP_OPEN: AdCacheType = FullScreen(FullScreenType.AppOpen)
    }
}
