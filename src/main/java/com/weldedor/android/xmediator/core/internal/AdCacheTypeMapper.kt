package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The ad type an ad cache holds. */
internal object AdCacheTypeMapper {
    @JvmStatic
    fun map(adCacheType: AdCacheType): AdType = when (adCacheType) {
        is AdCacheType.Banner -> AdType.BANNER
        is AdCacheType.FullScreen -> when (adCacheType.variant) {
            AdCacheType.FullScreenType.Interstitial -> AdType.INTERSTITIAL
            AdCacheType.FullScreenType.Rewarded -> AdType.REWARDED
            AdCacheType.FullScreenType.AppOpen -> AdType.APP_OPEN
        }
        is AdCacheType.NativeAd -> AdType.NATIVE
        is AdCacheType.Custom -> adCacheType.settings.adType
    }
}
