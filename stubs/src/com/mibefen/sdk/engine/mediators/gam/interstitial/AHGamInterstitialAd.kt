// Stand-in for the "MibeFen" ad-quality SDK (see ../../../MibeFen.kt): the layer that holds the
// mediation's interstitial once it has loaded.
package com.mibefen.sdk.engine.mediators.gam.interstitial

class AHGamInterstitialAd {
    var gamInterstitialAd: Any? = null
}
