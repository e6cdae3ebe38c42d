package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.gson.annotations.SerializedName

/**
 * The ad-repository part of the init config (written from AdRepositoryInitializer, its caller):
 * the cache settings of each ad type, keyed by the ad type's value ("interstitial", ...).
 */
class AdRepoModels internal constructor(
    @SerializedName("ad_types") internal val adTypes: Map<String, AdTypeConfigDTO>? = null,
) {
    /** Each configured ad type's configuration, for the ad cache of that type. */
    internal val configurations: List<AdConfigurationEntry>
        get() = adTypes.orEmpty().mapNotNull { (value, dto) ->
            AdType.entries.firstOrNull { it.value == value }?.let { dto.toConfig(cacheTypeOf(it)) }
        }

    override fun toString(): String = "AdRepoModels(configurations=$configurations)"

    companion object {
        /** The ad cache an ad type fills: the phone banner bucket for banners (the initializer splits it by device). */
        fun cacheTypeOf(type: AdType): AdCacheType = when (type) {
            AdType.BANNER -> AdCacheType.BAN_PHONE
            AdType.INTERSTITIAL -> AdCacheType.ITT
            AdType.REWARDED -> AdCacheType.REW
            AdType.APP_OPEN -> AdCacheType.APP_OPEN
            AdType.NATIVE -> AdCacheType.NativeAd(Native.Size.STANDARD)
        }
    }
}
