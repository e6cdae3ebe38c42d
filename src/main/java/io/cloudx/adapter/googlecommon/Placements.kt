package io.cloudx.adapter.googlecommon

import android.os.Bundle

/** The ad format a waterfall placement is preloaded for. */
enum class PlacementFormat { Banner, Mrec, Native, Interstitial, Rewarded, AppOpen }

/** Whose ad unit a placement names: AdMob's, or Google Ad Manager's. */
enum class PlacementType { Admob, Gam }

/**
 * One provisioned waterfall placement: an ad unit, its format and type, as the server extras list
 * them (a bundle each, keys `adUnitId`, `format`, `type`).
 */
data class PlacementConfig(
    val adUnitId: String,
    val format: PlacementFormat,
    val type: PlacementType,
) {
    companion object {
        /** Bundles without an ad unit id or with an unknown format are left out. */
        fun parseBundles(bundles: List<Bundle>?): List<PlacementConfig> = bundles.orEmpty().mapNotNull { b ->
            val adUnitId = b.getString("adUnitId")?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val formatName = b.getString("format")?.replace("_", "") ?: return@mapNotNull null
            val format = PlacementFormat.values().firstOrNull { it.name.equals(formatName, ignoreCase = true) }
                ?: return@mapNotNull null
            val type = if (b.getString("type").equals("gam", ignoreCase = true)) PlacementType.Gam else PlacementType.Admob
            PlacementConfig(adUnitId, format, type)
        }
    }
}

/** A placement that holds a ready ad, with what the response said of it; sent as a bid extra. */
data class FillEntry(
    val adUnitId: String,
    val format: PlacementFormat,
    val type: PlacementType,
    val winnerSourceName: String?,
    val winnerInstanceName: String?,
    val mediationGroupName: String?,
    val creativeId: String?,
    val responseId: String?,
)

/** What a loaded (or failed) ad's response tells: the winning source, group, creative and response id. */
interface LoadedAdResponse {
    val winnerSourceName: String?
    val winnerInstanceName: String?
    val mediationGroupName: String?
    val creativeId: String?
    val responseId: String?
    val adUnitId: String?
}
