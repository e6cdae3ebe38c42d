package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector.PendingHealthCheckCollector
import com.weldedor.android.xmediator.core.internal.PartnerInfo

/**
 * Where the SDK reports the calls the health check looks at. Until init gives it its collector,
 * calls are buffered; start replays them to the collector, which then gets every later call.
 */
object HealthCheck : HealthCheckCollector {
    private val pending = PendingHealthCheckCollector()

    @Volatile
    private var collector: HealthCheckCollector = pending

    fun start(collector: HealthCheckCollector) {
        pending.replayTo(collector)
        pending.clear()
        this.collector = collector
    }

    override fun initStarted(sdkInterface: SdkInterface, initSettings: InitSettings, appKey: String?) =
        collector.initStarted(sdkInterface, initSettings, appKey)

    override fun initFailed(sdkInterface: SdkInterface) = collector.initFailed(sdkInterface)

    override fun initCompleted(sdkInterface: SdkInterface, partners: List<PartnerInfo>) =
        collector.initCompleted(sdkInterface, partners)

    override fun isInitializedChecked(sdkInterface: SdkInterface, result: Boolean) =
        collector.isInitializedChecked(sdkInterface, result)

    override fun adapterAlreadyInitialized(sdkInterface: SdkInterface, name: String) =
        collector.adapterAlreadyInitialized(sdkInterface, name)

    override fun adCreated(sdkInterface: SdkInterface, placementId: String, adType: AdType) =
        collector.adCreated(sdkInterface, placementId, adType)

    override fun loadRequested(sdkInterface: SdkInterface, placementId: String, adType: AdType) =
        collector.loadRequested(sdkInterface, placementId, adType)

    override fun isReadyChecked(sdkInterface: SdkInterface, placementId: String?, adType: AdType, result: Boolean) =
        collector.isReadyChecked(sdkInterface, placementId, adType, result)

    override fun isAdSpaceCappedChecked(sdkInterface: SdkInterface, adSpace: String, adType: AdType, result: Boolean) =
        collector.isAdSpaceCappedChecked(sdkInterface, adSpace, adType, result)

    override fun adShown(sdkInterface: SdkInterface, placementId: String?, adType: AdType, adSpace: String?) =
        collector.adShown(sdkInterface, placementId, adType, adSpace)

    override fun adClosed(sdkInterface: SdkInterface, placementId: String?, adType: AdType) =
        collector.adClosed(sdkInterface, placementId, adType)

    override fun adOpportunityTracked(sdkInterface: SdkInterface, adOpportunityEvent: AdOpportunityEvent) =
        collector.adOpportunityTracked(sdkInterface, adOpportunityEvent)

    override fun userPropertiesChanged(sdkInterface: SdkInterface, userProperties: UserProperties) =
        collector.userPropertiesChanged(sdkInterface, userProperties)

    override fun eventTracked(sdkInterface: SdkInterface, appEvent: AppEvent) =
        collector.eventTracked(sdkInterface, appEvent)

    override fun purchaseTracked(sdkInterface: SdkInterface, purchaseEvent: PurchaseEvent) =
        collector.purchaseTracked(sdkInterface, purchaseEvent)
}
