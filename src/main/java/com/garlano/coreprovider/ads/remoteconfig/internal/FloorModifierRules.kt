package com.garlano.coreprovider.ads.remoteconfig.internal

/**
 * Rules for modifying floor values based on specified conditions.
 */
internal data class FloorModifierRules(
    val type: String,
    val floorStep: Int,
    val compareValue: String
)
