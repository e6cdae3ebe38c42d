package com.garlano.ituner.ad.usecase

import kotlinx.coroutines.flow.MutableStateFlow

/** The CloudX runtime config, once one has been stored; null until then (BaseAdsUseCase then uses the default). */
object CloudXConfigStore {
    val config = MutableStateFlow<CloudXConfig?>(null)
}
