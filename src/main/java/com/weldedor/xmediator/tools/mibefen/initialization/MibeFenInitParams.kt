package com.weldedor.xmediator.tools.mibefen.initialization

/** What the init response's ad-quality params set for MibeFen. */
data class MibeFenInitParams(
    val apiKey: String,
    val test: Boolean,
    val checkReloadFlag: Boolean,
    val muteAds: Boolean?,
    val ignoredCreativeIds: Set<String>?,
    val targetedNetworkIds: Set<Int>?,
)
