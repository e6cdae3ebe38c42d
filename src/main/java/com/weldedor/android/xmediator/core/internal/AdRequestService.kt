/*
 * Declares the suspending ad-request operations. The three load methods each return an adapter
 * result paired with an optional string. initAll returns the repository report together with the
 * init response.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal interface AdRequestService {

    suspend fun requestAdOpportunityAndLoadResults(
        baseUrl: SessionInfo
    ): Pair<AdapterLoadResult, String?>

    suspend fun loadWaterfallWithFloor(
        baseUrl: SessionInfo,
        adType: AdType,
        floor: Float
    ): Pair<AdapterLoadResult, String?>

    suspend fun loadWaterfallWithTimeout(
        baseUrl: SessionInfo,
        adType: AdType,
        timeout: Long
    ): Pair<AdapterLoadResult, String?>

    suspend fun initAll(appToken: String): Pair<AdRepositoryReportDto, RequestResponseDto>

    suspend fun acknowledgeLoadTime(eventTimestamp: Long, requestTime: Long)

    suspend fun flush()

    /**
     * The return type is Unit?, so an implementation may return null instead of Unit.
     */
    fun removeSession(session: SessionInfo): Unit?
}

/** The answer of the init-all request, returned beside its ad-repository report; its callers read nothing of it. */
internal class RequestResponseDto
