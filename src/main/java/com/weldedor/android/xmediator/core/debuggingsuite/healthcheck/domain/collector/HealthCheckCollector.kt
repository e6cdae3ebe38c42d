package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.PartnerInfo

/**
 * Receives every SDK call the health check looks at.
 */
interface HealthCheckCollector {
    fun initStarted(sdkInterface: SdkInterface, initSettings: InitSettings, appKey: String?)
    fun initFailed(sdkInterface: SdkInterface)
    fun initCompleted(sdkInterface: SdkInterface, partners: List<PartnerInfo>)
    fun isInitializedChecked(sdkInterface: SdkInterface, result: Boolean)
    fun adapterAlreadyInitialized(sdkInterface: SdkInterface, name: String)
    fun adCreated(sdkInterface: SdkInterface, placementId: String, adType: AdType)
    fun loadRequested(sdkInterface: SdkInterface, placementId: String, adType: AdType)
    fun isReadyChecked(sdkInterface: SdkInterface, placementId: String?, adType: AdType, result: Boolean)
    fun isAdSpaceCappedChecked(sdkInterface: SdkInterface, adSpace: String, adType: AdType, result: Boolean)
    fun adShown(sdkInterface: SdkInterface, placementId: String?, adType: AdType, adSpace: String?)
    fun adClosed(sdkInterface: SdkInterface, placementId: String?, adType: AdType)
    fun adOpportunityTracked(sdkInterface: SdkInterface, adOpportunityEvent: AdOpportunityEvent)
    fun userPropertiesChanged(sdkInterface: SdkInterface, userProperties: UserProperties)
    fun eventTracked(sdkInterface: SdkInterface, appEvent: AppEvent)
    fun purchaseTracked(sdkInterface: SdkInterface, purchaseEvent: PurchaseEvent)
}
