package com.garlano.coreprovider.ads.interstitials.factory

import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.interstitials.Interstitial
import io.perfmark.c

/**
 * Finds the configuration by nickname and hands creation to the adapter registered for that
 * configuration's SDK.
 */
class InterstitialAdFactory(
    private val adUnits: Map<AdNetwork2, *>,
    private val allInterstitialConfigurations: List<InterstitialAdsConfiguration>,
    private val interstitialAdNetworksDefaultOrder: List<String>,
    private val onAdsFilteredListener: () -> Any?,
) {

    var activeNetworks: List<InterstitialAdsConfiguration> = allInterstitialConfigurations
        private set
    var activeFallbackNetworks: List<String> = interstitialAdNetworksDefaultOrder
        private set

    /**
     * Falls back to the defaults when either list is empty or no nickname in networks appears in
     * networkIds, as the banner factory does.
     */
    fun applyFilter(networks: List<InterstitialAdsConfiguration>, networkIds: List<String>) {
        if (networks.isEmpty() || networkIds.isEmpty() || networks.none { networkIds.contains(it.nickname) }) {
            activeNetworks = allInterstitialConfigurations
            activeFallbackNetworks = interstitialAdNetworksDefaultOrder
        } else {
            activeNetworks = networks
            activeFallbackNetworks = networkIds
        }
    }

    fun createInterstitial(
        nickname: String,
        adTracer: c,
        adUnitId: String?,
    ): Interstitial {
        // A blank or whitespace-only id counts as absent, so it keeps the configured network
        // instead of switching to AdMob.
        val finalAdUnitId = adUnitId?.takeIf { it.isNotBlank() }

        // An explicit ad unit id switches the configuration over to AdMob
        val config = (activeNetworks
            .firstOrNull { it.nickname == nickname }
            ?: throw IllegalArgumentException("Unknown network '$nickname'"))
            .let {
                if (finalAdUnitId != null) {
                    // The override keeps the nickname and Amazon slot, marks the entry as from
                    // remote config and skips its performance trace, as the banner override does.
                    InterstitialAdsConfiguration(
                        nickname = it.nickname,
                        adSdk = AdNetwork2.ADMOB,
                        adUnitId = finalAdUnitId,
                        fromRemoteConfig = true,
                        amazonSlotId = it.amazonSlotId,
                        skipPerformanceTrace = true,
                    )
                } else {
                    it
                }
            }


        // Also throws after an override if no ADMOB adapter is registered.
        val network = adUnits[config.adSdk] as com.garlano.coreprovider.ads.network.AdNetwork2?
            ?: throw IllegalArgumentException("No adapter registered for ${config.adSdk}")
        return network.createInterstitialAd(config, onAdsFilteredListener() == true, adTracer)
            ?: throw IllegalArgumentException("${config.adSdk} creates no interstitials")
    }
}
