/*
 * Implements the ad quality contract without doing any work. Both version strings are empty, each
 * monitor call returns a new EmptyAdQualityAdMonitor, and initialization succeeds at once,
 * ignoring its context and configuration.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import android.content.Context

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.weldedor.xmediator.tools.mibefen.EmptyAdQualityAdMonitor

internal class EmptyAdQualityService : AdQualityService {
    override fun getSdkVersion(): String = ""

    override fun getAdapterVersion(): String = ""

    override fun monitor(info: AdQualityAdInfo): AdQualityAdMonitor = EmptyAdQualityAdMonitor()

    /**
     * Because this never fails, callers inspecting the Either always take the success branch with
     * this service.
     */
    override suspend fun initialize(context: Context, configuration: AdQualityServiceConfiguration): Either<AdapterLoadError, Unit> = success(Unit)
}
