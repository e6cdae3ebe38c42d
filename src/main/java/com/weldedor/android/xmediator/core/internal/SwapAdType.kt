package com.weldedor.android.xmediator.core.internal

/** How the debugging suite names an ad cache type, e.g. "Banner Phone" or "Interstitial". */
internal object SwapAdType {
    fun label(type: AdCacheType): String = when (type) {
        is AdCacheType.Banner -> "Banner ${type.variant.javaClass.simpleName}"
        is AdCacheType.FullScreen -> type.variant.name
        is AdCacheType.NativeAd -> "Native ${type.variant.name.lowercase().replaceFirstChar { it.uppercase() }}"
        is AdCacheType.Custom -> "Custom ${type.settings.adType.longName}"
    }
}
