package com.garlano.coreprovider.ads.interstitials

/**
 * How the zapping-click and cooldown rules combine before an interstitial shows: TIMER lets
 * either one through, CLICK needs both.
 */
enum class InterstitialTypeMixDisplay { TIMER, CLICK }
