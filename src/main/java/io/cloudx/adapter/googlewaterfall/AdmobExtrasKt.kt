/*
 * Reads the AdMob ad unit id and the waterfall placement list from serverExtras. It also filters
 * Google Ad Manager placements out of a list and warns about each one removed.
 */
@file:JvmName("AdmobExtrasKt")

package io.cloudx.adapter.googlewaterfall

import android.os.Bundle
import io.cloudx.adapter.googlecommon.PlacementConfig
import io.cloudx.adapter.googlecommon.PlacementType
import io.cloudx.adapter.googlecommon.getWaterfallPlacements
import io.cloudx.sdk.CloudXLogger

/**
 * Drops Google Ad Manager placements, which this adapter does not support, logging a
 * warning for each one dropped.
 */
internal fun List<PlacementConfig>.dropGamPlacements(logger: CloudXLogger): List<PlacementConfig> {
	val unsupported = filter { it.type == PlacementType.Gam }
	unsupported.forEach {
		logger.w("Skipping gam placement ${it.adUnitId}: unsupported on next-gen GMA adapter")
	}
	// The kept placements stay in their original order.
	return filterNot { it.type == PlacementType.Gam }
}

/**
 * A missing, empty or whitespace-only value, such as " ", yields null.
 */
internal fun getAdUnitId(extras: Bundle): String? =
	extras.getString(AdmobExtras.KEY_AD_UNIT_ID)?.takeIf { it.isNotBlank() }

internal fun getAdmobPlacements(extras: Bundle): List<PlacementConfig> =
	extras.getWaterfallPlacements(AdmobExtras.KEY_PLACEMENTS)
