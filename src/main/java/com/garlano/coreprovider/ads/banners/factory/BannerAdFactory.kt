/*
 * Keeps an active banner configuration list and builds banner adapters from it. applyFilter
 * replaces the active networks and networkIds or restores the constructor lists. createBanner then
 * resolves a nickname against the active list, optionally retargets it to an explicit ad unit, and
 * asks the adapter mapped to its adSdk to build the banner.
 */
package com.garlano.coreprovider.ads.banners.factory

import com.garlano.coreprovider.ads.banners.BannerAdapter2
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.ironsource.adqualitysdk.sdk.adapters.og

/**
 * Holds the current banner network list and creates banners through the adapter registered for each ad SDK.
 */
class BannerAdFactory(
    private val adUnits: Map<AdNetwork2, *>,
    private val allBannerConfigurations: List<BannerAdsConfiguration>,
    private val bannerAdNetworksDefaultOrder: List<String>,
    private val onAdsFilteredListener: () -> Any?,
) {
    /**
     * The defaults are the constructor lists, which come back whenever a filter is rejected.
     */
    private val defaultNetworks get() = allBannerConfigurations
    private val defaultNetworkIds get() = bannerAdNetworksDefaultOrder

    var networks: List<BannerAdsConfiguration> = allBannerConfigurations
        private set
    var networkIds: List<String> = bannerAdNetworksDefaultOrder
        private set

    /**
     * A filter is rejected when either list is empty or when no configuration nickname appears in
     * networkIds. For example, nicknames [a, b] with ids [c] restore the defaults.
     */
    fun applyFilter(networks: List<BannerAdsConfiguration>, networkIds: List<String>) {
        if (networks.isEmpty() || networkIds.isEmpty()) {
            this.networks = defaultNetworks
            this.networkIds = defaultNetworkIds
            return
        }
        val filtered = networks.filter { networkIds.contains(it.nickname) }
        if (filtered.isEmpty()) {
            this.networks = defaultNetworks
            this.networkIds = defaultNetworkIds
        } else {
            this.networks = networks
            this.networkIds = networkIds
        }
    }

    fun createBanner(networkId: String, appAdHelper: og, adUnitId: String?): BannerAdapter2 {
        val base = networks.find { it.nickname == networkId }
            ?: throw IllegalArgumentException("Unknown network '$networkId'")
        // Null or blank ids count as absent. Any other id reroutes the banner to ADMOB with that
        // unit, marked as coming from remote config and skipping the performance trace.
        val resolvedAdUnitId = adUnitId.takeUnless { it.isNullOrBlank() }

        val effective = if (resolvedAdUnitId == null) {
            base
        } else {
            base.copy(
                adSdk = AdNetwork2.ADMOB,
                adUnitId = resolvedAdUnitId,
                fromRemoteConfig = true,
                skipPerformanceTrace = true
            )
        }

        // The map's values are the network adapters; the supplier reports the MibeFen (test) mode.
        val adapter = adUnits[effective.adSdk] as com.garlano.coreprovider.ads.network.AdNetwork2?
            ?: throw IllegalArgumentException("No adapter registered for ${effective.adSdk}")
        // The supplier is called on every createBanner, and anything but Boolean true, including
        // null, passes false. A null adapter result throws.
        return adapter.createBannerAd(effective, onAdsFilteredListener() == true, appAdHelper)
            ?: throw IllegalArgumentException("${effective.adSdk} creates no banners")
    }
}
