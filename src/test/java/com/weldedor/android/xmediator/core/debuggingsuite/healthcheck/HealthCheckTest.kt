package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.internal.PartnerInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Health check: calls made before init reach the collector once it starts, in order. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class HealthCheckTest {

    private class Recording : HealthCheckCollector {
        val calls = mutableListOf<String>()
        override fun initStarted(sdkInterface: SdkInterface, initSettings: InitSettings, appKey: String?) { calls += "initStarted $appKey" }
        override fun initFailed(sdkInterface: SdkInterface) { calls += "initFailed" }
        override fun initCompleted(sdkInterface: SdkInterface, partners: List<PartnerInfo>) { calls += "initCompleted ${partners.map { it.id }}" }
        override fun isInitializedChecked(sdkInterface: SdkInterface, result: Boolean) { calls += "isInitialized $result" }
        override fun adapterAlreadyInitialized(sdkInterface: SdkInterface, name: String) { calls += "already $name" }
        override fun adCreated(sdkInterface: SdkInterface, placementId: String, adType: AdType) { calls += "created $placementId" }
        override fun loadRequested(sdkInterface: SdkInterface, placementId: String, adType: AdType) { calls += "load $placementId" }
        override fun isReadyChecked(sdkInterface: SdkInterface, placementId: String?, adType: AdType, result: Boolean) { calls += "ready $placementId $result" }
        override fun isAdSpaceCappedChecked(sdkInterface: SdkInterface, adSpace: String, adType: AdType, result: Boolean) { calls += "capped $adSpace" }
        override fun adShown(sdkInterface: SdkInterface, placementId: String?, adType: AdType, adSpace: String?) { calls += "shown $placementId" }
        override fun adClosed(sdkInterface: SdkInterface, placementId: String?, adType: AdType) { calls += "closed $placementId" }
        override fun adOpportunityTracked(sdkInterface: SdkInterface, adOpportunityEvent: AdOpportunityEvent) { calls += "opportunity" }
        override fun userPropertiesChanged(sdkInterface: SdkInterface, userProperties: UserProperties) { calls += "user ${userProperties.userId}" }
        override fun eventTracked(sdkInterface: SdkInterface, appEvent: AppEvent) { calls += "event" }
        override fun purchaseTracked(sdkInterface: SdkInterface, purchaseEvent: PurchaseEvent) { calls += "purchase" }
    }

    @Test
    fun callsBeforeStartAreReplayedThenForwarded() {
        HealthCheck.initStarted(SdkInterface.Simplified, InitSettings(), "app-key")
        HealthCheck.userPropertiesChanged(SdkInterface.Simplified, UserProperties(userId = "u1"))

        val collector = Recording()
        HealthCheck.start(collector)
        assertEquals(listOf("initStarted app-key", "user u1"), collector.calls)

        HealthCheck.initCompleted(SdkInterface.Simplified, listOf(PartnerInfo("facebook", "Meta", "x.Y")))
        assertEquals("initCompleted [facebook]", collector.calls.last())

        // A second collector gets only what comes after it: the buffer was emptied on the first start.
        val second = Recording()
        HealthCheck.start(second)
        assertEquals(emptyList<String>(), second.calls)
    }
}
