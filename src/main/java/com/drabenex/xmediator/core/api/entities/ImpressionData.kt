package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * One impression as the app sees it: which network showed which ad, and what it earned.
 */
data class ImpressionData(
    val id: String,
    val adType: AdType?,
    val placementId: String,
    val adSpace: String?,
    val adNetwork: String?,
    val subNetworkName: String?,
    val creativeId: String?,
    val ecpm: Double?,
    val revenue: Double?,
    val mediation: String?,
) {
    companion object {
        /**
         * Builds the impression from a successful load; null when the load had no successful
         * instance.
         */
        @JvmStatic
        fun from(
            id: String,
            loadResult: LoadResult,
            placementId: String,
            adSpace: String?,
            mediation: String?,
            adType: AdType? = null,
        ): ImpressionData? {
            val success = loadResult.successResult ?: return null
            val ecpm = success.ecpm ?: success.instance.ecpm
            return ImpressionData(
                id = id,
                adType = adType,
                placementId = placementId,
                adSpace = adSpace,
                adNetwork = loadResult.networkName,
                subNetworkName = success.subNetworkName,
                creativeId = success.creativeId,
                ecpm = ecpm,
                revenue = ecpm?.div(1000.0),
                mediation = mediation,
            )
        }
    }
}
