/*
 * Groups the floor entries for each ad format with the modifier rules that apply to them. Rewarded
 * floors default to an empty list, so a config can be built without them.
 */
package com.garlano.coreprovider.ads.remoteconfig.internal

/**
 * Configuration container for platform-specific floor data.
 */
internal data class PlatformConfig(
    @JvmField val modifiers: List<FloorModifierRules>,
    @JvmField val bannerFloors: List<FloorEntry>,
    @JvmField val mrecFloors: List<FloorEntry>,
    @JvmField val appOpenFloors: List<FloorEntry>,
    @JvmField val interstitialFloors: List<FloorEntry>,
    @JvmField val rewardedFloors: List<FloorEntry> = emptyList()
) {
    /**
     * EMPTY leaves rewarded floors to that default.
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
