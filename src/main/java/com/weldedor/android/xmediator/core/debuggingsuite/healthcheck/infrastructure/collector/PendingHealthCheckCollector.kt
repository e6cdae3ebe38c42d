/*
 * Records each health check callback as a deferred call and later forwards the recorded calls to
 * another collector. Every override only appends a closure over its arguments to a shared
 * concurrent queue, so nothing reaches a real collector at call time. replayTo walks that queue in
 * insertion order and invokes each closure with the target, while clear empties it. Because
 * replaying leaves the queue as it is, a caller that wants each event delivered once must call
 * clear after replayTo.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report.healthCheck
import com.weldedor.android.xmediator.core.internal.PartnerInfo
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Buffers health check events and replays them, in insertion order, to another [HealthCheckCollector].
 */
internal class PendingHealthCheckCollector : HealthCheckCollector {
    /**
     * The queue lets callbacks append from any thread without locking. Its iterator is weakly
     * consistent, so an event added while replayTo is running may or may not be reached by that
     * pass. Each element holds references to the original arguments, so a mutable argument changed
     * before replay is forwarded in its changed state.
     */
    private val pendingEvents = ConcurrentLinkedQueue<(HealthCheckCollector) -> Unit>()

    override fun initStarted(
        sdkInterface: SdkInterface,
        initSettings: InitSettings,
        appKey: String?,
    ) {
        // For example, initStarted(iface, settings, null) stores one closure. Replaying to two
        // collectors then calls initStarted on each of them with the same settings and a null
        // appKey.
        pendingEvents += { collector -> collector.initStarted(sdkInterface, initSettings, appKey) }
    }

    override fun adapterAlreadyInitialized(
        sdkInterface: SdkInterface,
        name: String,
    ) {
        pendingEvents += { collector -> collector.adapterAlreadyInitialized(sdkInterface, name) }
    }

    override fun adCreated(
        sdkInterface: SdkInterface,
        placementId: String,
        adType: AdType,
    ) {
        pendingEvents += { collector -> collector.adCreated(sdkInterface, placementId, adType) }
    }

    override fun loadRequested(
        sdkInterface: SdkInterface,
        placementId: String,
        adType: AdType,
    ) {
        pendingEvents += { collector -> collector.loadRequested(sdkInterface, placementId, adType) }
    }

    override fun initCompleted(
        sdkInterface: SdkInterface,
        partners: List<PartnerInfo>,
    ) {
        // The partners list is kept by reference and read only when the event is replayed.
        pendingEvents += { collector -> collector.initCompleted(sdkInterface, partners) }
    }

    override fun isInitializedChecked(
        sdkInterface: SdkInterface,
        result: Boolean,
    ) {
        pendingEvents += { collector -> collector.isInitializedChecked(sdkInterface, result) }
    }

    override fun initFailed(sdkInterface: SdkInterface) {
        pendingEvents += { collector -> collector.initFailed(sdkInterface) }
    }

    override fun userPropertiesChanged(
        sdkInterface: SdkInterface,
        userProperties: UserProperties,
    ) {
        pendingEvents += { collector -> collector.userPropertiesChanged(sdkInterface, userProperties) }
    }

    override fun eventTracked(
        sdkInterface: SdkInterface,
        appEvent: AppEvent,
    ) {
        pendingEvents += { collector -> collector.eventTracked(sdkInterface, appEvent) }
    }

    override fun purchaseTracked(
        sdkInterface: SdkInterface,
        purchaseEvent: PurchaseEvent,
    ) {
        pendingEvents += { collector -> collector.purchaseTracked(sdkInterface, purchaseEvent) }
    }

    override fun adShown(
        sdkInterface: SdkInterface,
        placementId: String?,
        adType: AdType,
        adSpace: String?,
    ) {
        // Nullable placementId and adSpace values are stored as given, null included, and
        // forwarded unchanged.
        pendingEvents += { collector -> collector.adShown(sdkInterface, placementId, adType, adSpace) }
    }

    override fun adClosed(
        sdkInterface: SdkInterface,
        placementId: String?,
        adType: AdType,
    ) {
        pendingEvents += { collector -> collector.adClosed(sdkInterface, placementId, adType) }
    }

    override fun isReadyChecked(
        sdkInterface: SdkInterface,
        placementId: String?,
        adType: AdType,
        result: Boolean,
    ) {
        pendingEvents += { collector -> collector.isReadyChecked(sdkInterface, placementId, adType, result) }
    }

    override fun isAdSpaceCappedChecked(
        sdkInterface: SdkInterface,
        adSpace: String,
        adType: AdType,
        result: Boolean,
    ) {
        pendingEvents += { collector -> collector.isAdSpaceCappedChecked(sdkInterface, adSpace, adType, result) }
    }

    override fun adOpportunityTracked(
        sdkInterface: SdkInterface,
        adOpportunityEvent: AdOpportunityEvent,
    ) {
        pendingEvents += { collector -> collector.adOpportunityTracked(sdkInterface, adOpportunityEvent) }
    }

    /**
     * Drops buffered events without forwarding them. This is the only way the queue shrinks, so
     * without it the buffer keeps every event and grows with each callback.
     */
    fun clear() {
        pendingEvents.clear()
    }

    /**
     * Replays every buffered event to [collector]; the buffer itself is left untouched.
     */
    fun replayTo(collector: HealthCheckCollector) {
        // On a concurrent queue, size walks every element, and while other threads add events the
        // logged count can differ from the number this loop delivers.
        XMediatorLogger.debug(Category.healthCheck) { "Flushing ${pendingEvents.size} pending events" }
        for (event in pendingEvents) {
            // If a replayed call throws, the exception escapes and the later events are skipped in
            // this pass. The queue is unchanged, so the next replayTo starts again from the first
            // event.
            event(collector)
        }
    }
}
