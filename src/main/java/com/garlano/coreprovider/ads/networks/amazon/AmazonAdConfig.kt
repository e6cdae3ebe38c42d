package com.garlano.coreprovider.ads.networks.amazon

/**
 * The Amazon APS slot ids of each placement (StartupInitializer reads them from the app's
 * resources and hands them to the Amazon setup).
 */
data class AmazonAdConfig(
    @JvmField val bannerPremium320x50: String,
    @JvmField val banner320x50: String,
    @JvmField val bannerPremiumMrec: String,
    @JvmField val bannerMrec: String,
    @JvmField val interstitial: String,
    @JvmField val bannerKvp: String,
    @JvmField val mrecKvp: String,
    @JvmField val interstitialKvp: String,
)
