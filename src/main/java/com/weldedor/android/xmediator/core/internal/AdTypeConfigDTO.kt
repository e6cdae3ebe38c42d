/*
 * Maps a Gson-parsed ad type config (cache bounds, eager and lazy placement lists, parallelism and
 * retry settings) into an AdConfigurationEntry for a given AdCacheType. toConfig converts both
 * placement lists the same way and fills in defaults for absent parts. The hand-written equals,
 * hashCode and toString cover all six fields.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

/**
 * The class has a no-arg constructor, so keys missing from the JSON leave the numbers at 0 and the
 * lists and retry at null.
 */
internal class AdTypeConfigDTO {
    @SerializedName("min")
    private var minCache: Int = 0

    @SerializedName("max")
    private var maxCache : Int = 0

    @SerializedName("eager_placements")
    private var eagerPlacements: List<PlacementDTO>? = null

    @SerializedName("lazy_placements")
    private var lazyPlacements: List<PlacementDTO>? = null

    @SerializedName("parallelism")
    private var parallelism: Int = 0

    @SerializedName("retry")
    private var retryDTO: RetryDTO? = null

    /**
     * A placement's blocking flag defaults to its enabled flag, which defaults to false. With
     * enabled=true and no blocking value, isBlocking is true; with neither set, both are false. A
     * null list becomes an empty list, and a missing retry block uses RetryPolicy(3000L, 4, 2).
     */
    fun toConfig(adType: AdCacheType): AdConfigurationEntry {
        val eager = eagerPlacements
            ?.map { eagerPlacement ->
                AdNetworkConfig(
                    name = eagerPlacement.name,
                    isEnabled = eagerPlacement.enabled ?: false,
                    isBlocking = eagerPlacement.blocking ?: (eagerPlacement.enabled ?: false)
                )
            } ?: emptyList()
        val lazy = lazyPlacements
            ?.map { lazyPlacement ->
                AdNetworkConfig(
                    name = lazyPlacement.name,
                    isEnabled = lazyPlacement.enabled ?: false,
                    isBlocking = lazyPlacement.blocking ?: (lazyPlacement.enabled ?: false)
                )
            } ?: emptyList()
        return AdConfigurationEntry(
            eagerList = eager,
            lazyList = lazy,
            cache = AdUnitSettings(minCache = minCache, maxCache = maxCache),
            policy = retryDTO?.toRetryPolicy() ?: RetryPolicy(3000L, 4, 2),
            adTiming = AdTiming(parallelism = parallelism),
            adCacheType = adType,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdTypeConfigDTO) return false
        if (minCache != other.minCache) return false
        if (maxCache != other.maxCache) return false
        if (eagerPlacements != other.eagerPlacements) return false
        if (lazyPlacements != other.lazyPlacements) return false
        if (parallelism != other.parallelism) return false
        if (retryDTO != other.retryDTO) return false
        return true
    }

    /**
     * Combines the same six fields that equals compares, so equal objects hash alike; null
     * references count as 0.
     */
    override fun hashCode(): Int {
        var result = minCache.hashCode()
        result = 31 * result + maxCache.hashCode()
        result = 31 * result + (eagerPlacements?.hashCode() ?: 0)
        result = 31 * result + (lazyPlacements?.hashCode() ?: 0)
        result = 31 * result + parallelism.hashCode()
        result = 31 * result + (retryDTO?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AdTypeConfigDTO(minCache=$minCache, maxCache=$maxCache, eagerPlacements=$eagerPlacements, lazyPlacements=$lazyPlacements, parallelism=$parallelism, retryDTO=$retryDTO)"
}
