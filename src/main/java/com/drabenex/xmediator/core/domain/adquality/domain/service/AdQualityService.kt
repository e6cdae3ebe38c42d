/*
 * Contract for an ad quality service: it reports SDK and adapter version strings, creates a
 * monitor for a given ad, and initializes as a suspend call with an application context and
 * configuration, yielding an AdapterLoadError or Unit.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.service

import android.content.Context

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

interface AdQualityService {
    fun getSdkVersion(): String

    fun getAdapterVersion(): String

    fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor

    suspend fun initialize(applicationContext: Context, configuration: AdQualityServiceConfiguration): Either<AdapterLoadError, Unit>
}
