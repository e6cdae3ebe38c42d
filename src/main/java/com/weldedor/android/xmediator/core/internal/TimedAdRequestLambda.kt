/*
 * Sends an ad request, records how long the executor took to answer, and maps the outcome to an
 * Either. HTTP errors become AdLoadError.Http, and successes pass through unchanged.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success

internal suspend fun ConfigMapper.timedAdRequest(
    adRequest: AdRequestData,
    requestContext: RequestContext,
    configuration: RequestConfiguration,
    extraOptions: Map<String, Any>
): Either<AdLoadError, MapConfigToMsg<List<EventParams2>>> {
    val httpRequest = requestFactory.createHttpRequest(requestContext, configuration, adRequest, requestSettings, extraOptions)
    val roundTripStart = clock.getCurrentTimeMs()
    val httpResponse = requestExecutor.findNext(httpRequest)
    // The time is recorded before the response is inspected, so failed requests are timed too. The
    // span covers only findNext, not building the request.
    roundTripRecorder.acknowledge(metricName, clock.getCurrentTimeMs() - roundTripStart)
    return when (httpResponse) {
        is Either.Error -> AdLoadError.Http(httpResponse.error).error()
        is Either.Success -> httpResponse.value.success()
    }
}
