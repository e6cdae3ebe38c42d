package com.weldedor.xmediator.tools.mibefen.utils

/**
 * Plugin-wide switches set from the init params: enabled is the reload-flag check the interstitial
 * and rewarded monitors hand to their listener wrappers.
 */
object MibeFenToggles {
    @Volatile
    var enabled: Boolean = false
}
