package com.ironsource.adqualitysdk.sdk.adapters

import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.SimpleAdsConfiguration

/**
 * The native ad set: the native configurations and the order of their nicknames, and the native
 * ads created through the adapter registered for each configuration's SDK (as the banner and
 * interstitial factories do).
 */
class ic(
    private val allNativeConfigurations: List<SimpleAdsConfiguration>,
    private val nativeAdNetworksDefaultOrder: List<String>,
    private val adUnits: Map<AdNetwork2, *>,
    private val onAdsFilteredListener: () -> Any?,
) {
    /** The configurations in use. */
    @JvmField
    var a: List<SimpleAdsConfiguration> = allNativeConfigurations

    /** The nicknames in the order the native ad view tries them. */
    @JvmField
    var b: ArrayList<String> = ArrayList(nativeAdNetworksDefaultOrder)

    /** Creates the native ad of the configuration with this nickname. */
    fun j(nickname: String): com.android.billingclient.ktx.a {
        val config = a.firstOrNull { it.nickname == nickname }
            ?: throw IllegalArgumentException("Unknown network '$nickname'")
        val network = adUnits[config.adSdk] as com.garlano.coreprovider.ads.network.AdNetwork2?
            ?: throw IllegalArgumentException("No adapter registered for ${config.adSdk}")
        return network.createNativeAd(config, onAdsFilteredListener() == true)
            ?: throw IllegalArgumentException("${config.adSdk} creates no native ads")
    }
}
