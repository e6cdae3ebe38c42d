// Stand-in for the "MibeFen" ad-quality SDK (see ../../../MibeFen.kt): the layer that holds the
// mediation's interstitial once it has loaded.
package com.mibefen.sdk.engine.mediators.admob.interstitial

class AHAdMobInterstitialAd {
    var adMobInterstitialAd: Any? = null
}
