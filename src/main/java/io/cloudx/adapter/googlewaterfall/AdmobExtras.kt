package io.cloudx.adapter.googlewaterfall

/** serverExtras keys read by the AdMob adapter. */
internal object AdmobExtras {
	/**
	 * Bundle key holding the waterfall placement list.
	 */
	const val KEY_PLACEMENTS = "googleWaterfallPlacements"
	const val KEY_AD_UNIT_ID = "ad_unit_id"
}
