package com.garlano.coreprovider.ads.domain

/** How exact a reported ad revenue is. */
enum class AdValuePrecision { UNKNOWN, ESTIMATED, PUBLISHER_PROVIDED, PRECISE }
