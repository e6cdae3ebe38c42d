package com.garlano.coreprovider.ads.interstitials.kvp

/** The request the KVP interstitial manager picks to show: the floor one or the CloudX one. */
sealed interface KvpRequest
