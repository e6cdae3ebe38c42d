package com.garlano.coreprovider.ads.remoteconfig

import com.garlano.coreprovider.ads.remoteconfig.internal.FloorEntry
import com.garlano.coreprovider.ads.remoteconfig.internal.PlatformConfig

/**
 * The KVP floor configuration the KVP banner and interstitial managers read: the floors per format
 * and the custom-targeting key their AdMob requests carry. It starts empty (no floors), as the
 * code that filled it from the remote config is not in the tree.
 */
internal class RemoteConfig2 {
    @JvmField
    var kvpConfig: PlatformConfig = PlatformConfig.EMPTY

    @JvmField
    var targetingKey: String = ""

    /** Floors of a format: 1 interstitial, 2 banner, 3 MREC, 4 app open. */
    fun floors(format: Int): List<FloorEntry> = when (format) {
        1 -> kvpConfig.interstitialFloors
        2 -> kvpConfig.bannerFloors
        3 -> kvpConfig.mrecFloors
        else -> kvpConfig.appOpenFloors
    }
}
