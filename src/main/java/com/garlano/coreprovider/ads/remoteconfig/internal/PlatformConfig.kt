package com.garlano.coreprovider.ads.remoteconfig.internal

/**
 * Configuration container for platform-specific floor data.
 */
internal data class PlatformConfig(
    val modifiers: List<FloorModifierRules>,
    val bannerFloors: List<FloorEntry>,
    val mrecFloors: List<FloorEntry>,
    val appOpenFloors: List<FloorEntry>,
    val interstitialFloors: List<FloorEntry>,
    val rewardedFloors: List<FloorEntry> = emptyList()
) {
    /**
     * rewardedFloors is left to its default empty list, so EMPTY holds no modifiers and no floors
     * for any ad format.
     */
    companion object {
        /** Config with no modifiers and no floors. */
        val EMPTY = PlatformConfig(
            modifiers = emptyList(),
            bannerFloors = emptyList(),
            mrecFloors = emptyList(),
            appOpenFloors = emptyList(),
            interstitialFloors = emptyList()
        )
    }
}
