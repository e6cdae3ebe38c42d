/*
 * Handles ad expirations. Each expiration is logged, and only expirations blocked by ad quality
 * become an ad-quality event, which is sent and then recorded in the session stats. The sending
 * runs on this class's own scope on the default dispatcher, so onExpired returns without waiting.
 * Other expiration reasons are logged and nothing more.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ExpirationTracker(
    private val lifecycleRepository: AdSessionStatsWriter,
    private val tracker: AdEventFactory,
    metricsHolder: MetricsHolder,
    coroutineContextProvider: CoroutineContextProvider
) : ExpirationListener {

    private val reportSource: ExpirationReporter = metricsHolder
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later events. The empty
     * handler drops those exceptions without logging them.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineContextProvider.defaultDispatcher.value + CoroutineExceptionHandler { _, _ -> })

    override fun onExpired(adLoadResult: AdapterLoadResult, info: AdapterExpirationInfo) {
        XMediatorLogger.info(ExpirationLog.TAG) { trackExpiredMessage(adLoadResult, info) }
        if (info.reason is ExpirationReason.BlockedByAdQuality) {
            scope.launch {
                // A repository is built for each event from the ad's real type and the metrics
                // holder; it supplies the result reported in the event.
                val repository = AdCacheRepository(adLoadResult.realAdType, reportSource)
                val data = AdQualityEventData(
                    adapterName = AdQualityServiceProvider.getName(),
                    reason = (info.reason as ExpirationReason.BlockedByAdQuality).reason,
                    result = repository.getAdQualityEventResult(adLoadResult)
                )
                // recordAdQuality runs only after sendEvent returns. If either call throws,
                // nothing is recorded and the exception is silently discarded by the scope's
                // handler.
                val result = tracker.sendEvent(null, EventOrigin.Plugin, data)
                lifecycleRepository.recordAdQuality(result)
            }
        } else {
            // Expiration reasons other than BlockedByAdQuality send no event and touch no stats.
            XMediatorLogger.info(ExpirationLog.TAG) {
                unknownReasonMessage(info)
            }
        }
    }

    private companion object {
        fun trackExpiredMessage(adLoadResult: AdapterLoadResult, info: AdapterExpirationInfo): String =
            "trackExpired for lifecycleId: ${adLoadResult.id} - ${info}"

        fun unknownReasonMessage(info: AdapterExpirationInfo): String =
            "Unknown expiration reason: ${info.reason}. Won't track event."
    }
}
