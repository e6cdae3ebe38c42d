package com.drabenex.xmediator.mediation.applovin.internal

/** The ads loaded per zone id, shared by the adapters of one kind. Guard every use with its lock. */
internal class InterstitialAdCache {
    val ads: MutableMap<String, PreloadedAd> = HashMap()
}
