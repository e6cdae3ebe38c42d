// Stand-in for the "MibeFen" ad-quality SDK (see ../../../MibeFen.kt): the layer that holds the
// mediation's rewarded ad once it has loaded.
package com.mibefen.sdk.engine.mediators.admob.rewarded

class AHAdMobRewardedAd {
    var adMobRewardedAd: Any? = null
}
