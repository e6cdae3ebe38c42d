package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService

/** The ad-quality service in use: a no-op one until AdQualityInitializer registers the configured one. */
object AdQualityServiceProvider {
    @JvmStatic
    var service: AdQualityService = EmptyAdQualityService()

    @get:JvmName("name")
    @JvmStatic
    var name: String? = null

    @JvmStatic
    fun getName(): String? = name
}
