package com.garlano.coreprovider.ads.banners.factory

import com.garlano.coreprovider.ads.banners.BannerAd
import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration
import com.garlano.coreprovider.ads.network.AdNetworkAdapter
import com.ironsource.adqualitysdk.sdk.adapters.og

/**
 * Holds the current banner network list and creates banners through the adapter registered for each ad SDK.
 */
internal class BannerAdFactory(
    private val adapters: Map<AdNetwork2, AdNetworkAdapter>,
    private val defaultNetworks: List<BannerAdsConfiguration>,
    private val defaultNetworkIds: List<String>,
    private val testModeProvider: () -> Boolean,
) {
    /**
     * Defaults stay in use until applyFilter accepts a remote list.
     */
    private var networks: List<BannerAdsConfiguration> = defaultNetworks
    private var networkIds: List<String> = defaultNetworkIds

    /**
     * Falls back to the defaults when either list is empty or no nickname in networks appears in
     * networkIds.
     */
    fun applyFilter(networks: List<BannerAdsConfiguration>, networkIds: List<String>) {
        if (networks.isEmpty() || networkIds.isEmpty()) {
            this.networks = defaultNetworks
            this.networkIds = defaultNetworkIds
            return
        }
        // The filter only decides whether to accept. Nicknames [a, b] with ids [b, c] match b, so
        // both lists are stored unchanged.
        val filtered = networks.filter { networkIds.contains(it.nickname) }
        if (filtered.isEmpty()) {
            this.networks = defaultNetworks
            this.networkIds = defaultNetworkIds
        } else {
            this.networks = networks
            this.networkIds = networkIds
        }
    }

    /**
     * Throws IllegalArgumentException if networkId is not in the current list or no adapter is
     * registered for the resolved SDK.
     */
    fun createBanner(networkId: String, appAdHelper: og, adUnitId: String?): BannerAd {
        val base = networks.find { it.nickname == networkId }
            ?: throw IllegalArgumentException("Unknown network '$networkId'")
        // A null or blank id keeps the base configuration as it is.
        val resolvedAdUnitId = adUnitId.takeUnless { it.isNullOrBlank() }

        val effective = if (resolvedAdUnitId == null) {
            base
        } else {
            // Any non-blank override forces AdMob, whatever SDK the base network used.
            base.copy(
                adSdk = AdNetwork2.ADMOB,
                adUnitId = resolvedAdUnitId,
                fromRemoteConfig = true,
                skipPerformanceTrace = true
            )
        }

        val adapter = adapters[effective.adSdk]
            ?: throw IllegalArgumentException("No adapter registered for ${effective.adSdk}")
        return adapter.createBannerAd(
            config = effective,
            testMode = testModeProvider(),
            appAdHelper = appAdHelper,
        )
    }
}
