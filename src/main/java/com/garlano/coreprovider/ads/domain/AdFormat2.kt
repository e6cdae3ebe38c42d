package com.garlano.coreprovider.ads.domain

/** The ad formats the app shows, as its ad code and analytics name them. */
enum class AdFormat2 { BANNER, BANNER_MREC, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL, NATIVE, APP_OPEN_AD }
