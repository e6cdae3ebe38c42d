/*
 * Bundles the ad unit id, optional slot ids, auto-refresh flags and extra parameters used for a
 * post-bid load.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal data class PostbidParams(
    val adUnitId: String,
    val adSpace: String?,
    val apsSlotId: String?,
    val maxEnableAutorefresh: Boolean,
    val fixAutoRefresh: Boolean,
    val loadExtraParams: Map<String, Any?>,
)
