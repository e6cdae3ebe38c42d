package com.garlano.coreprovider.ads.interstitials.factory

import com.garlano.coreprovider.ads.domain.AdNetwork2
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration
import com.garlano.coreprovider.ads.interstitials.Interstitial
import com.garlano.coreprovider.ads.network.AdNetworkAdapter
import io.perfmark.c

/**
 * Finds the configuration by nickname and hands creation to the adapter registered for that
 * configuration's SDK.
 */
class InterstitialAdFactory(
    private val adaptersByType: LinkedHashMap<AdNetwork2, AdNetworkAdapter>,
    private val networks: ArrayList<InterstitialAdsConfiguration>,
    private val fallbackNetworks: List<InterstitialAdsConfiguration>,
    private val testMode: () -> Boolean,
) {

    private var activeNetworks: List<InterstitialAdsConfiguration> = networks
    private var activeFallbackNetworks: List<InterstitialAdsConfiguration> = fallbackNetworks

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
                    // The override keeps the nickname and Amazon slot but forces enabled and
                    // activated to true, even if the matched entry had them off.
                    InterstitialAdsConfiguration(
                        nickname = it.nickname,
                        adSdk = AdNetwork2.ADMOB,
                        adUnitId = finalAdUnitId,
                        enabled = true,
                        amazonSlotId = it.amazonSlotId,
                        activated = true,
                    )
                } else {
                    it
                }
            }


        // Also throws after an override if no ADMOB adapter is registered.
        val network = adaptersByType[config.adSdk]
            ?: throw IllegalArgumentException("No adapter registered for ${config.adSdk}")
        return network.createInterstitialAd(config, testMode(), adTracer)
    }
}
