/*
 * Records SDK lifecycle and ad calls as timestamped health-check events and queues them on an
 * unbounded channel for one coroutine started at construction. Each public hook builds its event
 * through emitEvent, which drops it while the gate is Disabled. The loop stores every queued event
 * in the repository. Only while the gate is Enabled with analysis on does it re-analyze the whole
 * stored history, merge the issues and derive a state. That state goes to report publishing and,
 * under further gate flags, to badge notification. The gate resolver and repository are read from
 * both callers' threads and the loop.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.collector

import android.content.Context
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.mediation.adapters.DebuggingSuiteSupport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.badge.HealthCheckBadgeNotifier
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.collector.HealthCheckCollector
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.AdClosedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.AdCreatedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.AdOpportunityTrackedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.AdShownEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.AdapterAlreadyInitializedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.EventTrackedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.HealthCheckEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitCompletedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitFailedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.InitStartedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.IsAdSpaceCappedCheckedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.IsInitializedCheckedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.IsReadyCheckedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.LoadRequestedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.PurchaseTrackedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.SdkInterface
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.event.UserPropertiesChangedEvent
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckGateResolver
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckGateState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report.healthCheck
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report.HealthCheckReportService
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueSeverity
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckRepository
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.infrastructure.analyzer.HealthCheckAnalyzerFactory
import com.weldedor.android.xmediator.core.internal.AdapterInfo
import com.weldedor.android.xmediator.core.internal.PartnerInfo
import com.weldedor.android.xmediator.core.internal.TimeProvider2
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

internal class DefaultHealthCheckCollector @JvmOverloads constructor(
    gateResolver: HealthCheckGateResolver,
    private val timeProvider: TimeProvider2,
    private val analyzerFactory: HealthCheckAnalyzerFactory,
    private val repository: HealthCheckRepository,
    private val reportService: HealthCheckReportService,
    private val badgeNotifier: HealthCheckBadgeNotifier,
    private val applicationContext: Context,
    coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default.limitedParallelism(1))
) : HealthCheckCollector {

    /**
     * Read twice: once when an event is emitted and again while it is processed. A gate change in
     * between can therefore let an event be stored but not analyzed.
     */
    private val gateResolver: HealthCheckGateResolver = gateResolver

    /**
     * With UNLIMITED capacity, trySend in emitEvent never fails for lack of room and callers never
     * suspend. Events pile up here while the loop lags behind.
     */
    private val eventChannel: Channel<HealthCheckEvent> = Channel<HealthCheckEvent>(capacity = Channel.UNLIMITED)

    init {
        // Events are processed one at a time, in the order they were emitted
        coroutineScope.launch {
            // Iterating the channel suspends while it is empty. The loop ends only when the
            // channel is closed or the scope is cancelled.
            for (event in eventChannel) {
                XMediatorLogger.debug(Category.healthCheck) { "Sending event to repository\n$event" }
                // Appending happens before any gate check, so each accepted event stays in the
                // history even when analysis is skipped below.
                repository.appendEvent(event = event)
                // Any gate state other than Enabled skips analysis for this event. The event has
                // already been stored.
                val gateState: HealthCheckGateState.Enabled = this@DefaultHealthCheckCollector.gateResolver.gateState.value as? HealthCheckGateState.Enabled ?: continue
                if (!gateState.analysisEnabled) continue
                // A fresh analyzer is built for every event. It is given the full stored history
                // rather than just the new event, so its work grows with the number of stored
                // events.
                val analyzer = analyzerFactory.create(applicationContext = applicationContext)
                val validatedAdapters: List<HealthCheckIssueState> = analyzer.analyze(events = repository.events)
                // The merged map returned by the repository feeds the state. The log below counts
                // only this run's analyzer output.
                val issues: Map<String, HealthCheckIssueState> = repository.updateIssues(incoming = validatedAdapters)
                // The state combines the merged issues with the repository's current init-failure
                // flag.
                val state: HealthCheckState = HealthCheckState.of(
                    issues = issues,
                    initFailed = repository.initFailed.value,
                )
                // Example: issues a (CRITICAL), b (WARNING) and c (CRITICAL) log as "3 issues -
                // Critical: a,c - Warning: b - Info: (none)".
                XMediatorLogger.debug(Category.healthCheck) {
                    val severities: MutableMap<HealthCheckIssueSeverity, MutableList<HealthCheckIssueState>> =
                        mutableMapOf()
                    // Grouping keeps the analyzer's order within each severity. Severities with no
                    // issues get no list, which the helper prints as "(none)".
                    validatedAdapters.forEach { issue -> severities.getOrPut(issue.severity) { mutableListOf() }.add(issue) }
                    "HealthCheck analysis completed: ${validatedAdapters.size} issues " +
                        "- Critical: ${severities.describeSeverityIssues(HealthCheckIssueSeverity.CRITICAL)} " +
                        "- Warning: ${severities.describeSeverityIssues(HealthCheckIssueSeverity.WARNING)} " +
                        "- Info: ${severities.describeSeverityIssues(HealthCheckIssueSeverity.INFO)}"
                }
                // Called after every analyzed event; whether anything is published is decided by
                // the report service.
                reportService.autoPublishIfNeeded(state = state)
                // The gate is read again rather than reusing gateState, so changes made during
                // analysis are seen. The badge needs Enabled plus both debuggingSuiteEnabled and
                // autoBadgeEnabled.
                val debuggingGateState: HealthCheckGateState = this@DefaultHealthCheckCollector.gateResolver.gateState.value
                if (debuggingGateState is HealthCheckGateState.Enabled && debuggingGateState.debuggingSuiteEnabled && debuggingGateState.autoBadgeEnabled) {
                    badgeNotifier.notifyIfNeeded(state = state)
                }
            }
        }
    }

    /** Events are consumed from construction on; the init's error tracking start only notes it. */
    fun start() = XMediatorLogger.debug(Category.healthCheck) { "Health check collector started" }

    /**
     * userId is null when the settings carry no user properties. cmpAutomationEnabled falls back
     * to false when consent information or its flag is null.
     */
    override fun initStarted(sdkInterface: SdkInterface, initSettings: InitSettings, appKey: String?) {
        emitEvent { timestamp ->
            InitStartedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                testMode = initSettings.test,
                verboseMode = initSettings.verbose,
                userId = initSettings.userProperties?.userId,
                appKey = appKey,
                cmpAutomationEnabled = initSettings.consentInformation?.isCMPAutomationEnabled ?: false,
            )
        }
    }

    /**
     * Carries only the interface and time; the repository's initFailed flag read by the loop is
     * kept by the repository itself.
     */
    override fun initFailed(sdkInterface: SdkInterface) {
        emitEvent { timestamp ->
            InitFailedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
            )
        }
    }

    override fun loadRequested(sdkInterface: SdkInterface, placementId: String, adType: AdType) {
        emitEvent { timestamp ->
            LoadRequestedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                placementId = placementId,
                adType = adType,
            )
        }
    }

    /**
     * The check's boolean result is stored as the event's capped field.
     */
    override fun isAdSpaceCappedChecked(sdkInterface: SdkInterface, adSpace: String, adType: AdType, result: Boolean) {
        emitEvent { timestamp ->
            IsAdSpaceCappedCheckedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                adSpace = adSpace,
                adType = adType,
                capped = result,
            )
        }
    }

    /**
     * Only the opportunity's ad type and ad space are kept.
     */
    override fun adOpportunityTracked(sdkInterface: SdkInterface, adOpportunityEvent: AdOpportunityEvent) {
        emitEvent { timestamp ->
            AdOpportunityTrackedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                adType = adOpportunityEvent.adType,
                adSpace = adOpportunityEvent.adSpace,
            )
        }
    }

    /**
     * placementId may be null here, unlike in load and create events.
     */
    override fun isReadyChecked(sdkInterface: SdkInterface, placementId: String?, adType: AdType, result: Boolean) {
        emitEvent { timestamp ->
            IsReadyCheckedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                placementId = placementId,
                adType = adType,
                ready = result,
            )
        }
    }

    override fun adCreated(sdkInterface: SdkInterface, placementId: String, adType: AdType) {
        emitEvent { timestamp ->
            AdCreatedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                placementId = placementId,
                adType = adType,
            )
        }
    }

    /**
     * Before completion is recorded, each partner is probed. Its class is instantiated
     * reflectively and must implement DebuggingSuiteSupport and report its base SDK as
     * initialized. Its med_key must then match a known adapter. Each match emits an
     * AdapterAlreadyInitialized event tagged Simplified, whatever sdkInterface was passed.
     */
    override fun initCompleted(sdkInterface: SdkInterface, partners: List<PartnerInfo>) {
        partners
            .mapNotNull { partnerInfo ->
                val adapter = try {
                    // newInstance needs an accessible no-argument constructor. A missing class, a
                    // failed instantiation or any other thrown Exception skips the partner instead
                    // of failing init.
                    Class.forName(partnerInfo.className).newInstance() as? DebuggingSuiteSupport
                } catch (e: Exception) {
                    null
                } ?: return@mapNotNull null
                // Written as != true so that a null answer counts as not initialized.
                if (adapter.isBaseSdkInitialized(applicationContext) != true) return@mapNotNull null
                // Partners without a med_key, or with a non-String one, are skipped.
                val medKey = partnerInfo.configs["med_key"] as? String ?: return@mapNotNull null
                // Locale.ENGLISH keeps lowercasing independent of the device locale. Example:
                // med_key "Foo" becomes "foo" and matches an entry whose partnerId is "foo". With
                // no matching entry the partner is dropped.
                AdapterInfo.entries.find { it.partnerId == medKey.lowercase(Locale.ENGLISH) }
            }
            .forEach { adapterInfo ->
                adapterAlreadyInitialized(
                    sdkInterface = SdkInterface.Simplified,
                    name = adapterInfo.partnerId,
                )
            }
        // Emitted after the adapter events above, so it is queued behind them.
        emitEvent { timestamp ->
            InitCompletedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
            )
        }
    }

    /**
     * An empty custom-property map is stored as null, so the event never carries an empty map.
     */
    override fun userPropertiesChanged(sdkInterface: SdkInterface, userProperties: UserProperties) {
        emitEvent { timestamp ->
            UserPropertiesChangedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                userId = userProperties.userId,
                properties = userProperties.customProperties.all.takeIf { it.isNotEmpty() },
            )
        }
    }

    /**
     * properties is null both when the event has none and when they are empty.
     */
    override fun eventTracked(sdkInterface: SdkInterface, appEvent: AppEvent) {
        emitEvent { timestamp ->
            EventTrackedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                eventName = appEvent.name,
                properties = appEvent.properties?.all?.takeIf { it.isNotEmpty() },
            )
        }
    }

    /**
     * Amount and currency are joined with a space. For example, an amount printing as 4.99 with
     * currency USD becomes "4.99 USD".
     */
    override fun purchaseTracked(sdkInterface: SdkInterface, purchaseEvent: PurchaseEvent) {
        emitEvent { timestamp ->
            PurchaseTrackedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                sku = purchaseEvent.sku,
                eventName = purchaseEvent.name,
                amount = "${purchaseEvent.amount} ${purchaseEvent.currency}",
            )
        }
    }

    /**
     * adSpace and placementId are both optional here.
     */
    override fun adShown(sdkInterface: SdkInterface, placementId: String?, adType: AdType, adSpace: String?) {
        emitEvent { timestamp ->
            AdShownEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                placementId = placementId,
                adType = adType,
                adSpace = adSpace,
            )
        }
    }

    /**
     * Like adShown but without an ad space.
     */
    override fun adClosed(sdkInterface: SdkInterface, placementId: String?, adType: AdType) {
        emitEvent { timestamp ->
            AdClosedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                placementId = placementId,
                adType = adType,
            )
        }
    }

    /**
     * The boolean result is stored as initialized.
     */
    override fun isInitializedChecked(sdkInterface: SdkInterface, result: Boolean) {
        emitEvent { timestamp ->
            IsInitializedCheckedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                initialized = result,
            )
        }
    }

    /**
     * Also called once per matched partner from initCompleted.
     */
    override fun adapterAlreadyInitialized(sdkInterface: SdkInterface, name: String) {
        emitEvent { timestamp ->
            AdapterAlreadyInitializedEvent(
                timestamp = timestamp,
                sdkInterface = sdkInterface,
                adapterPartnerId = name,
            )
        }
    }

    /**
     * Shared by every hook. The event factory runs only after the gate check, so nothing is built
     * while disabled.
     */
    private fun emitEvent(createEvent: (Long) -> HealthCheckEvent) {
        // Only Disabled is rejected here; the loop later analyzes only under Enabled.
        if (gateResolver.gateState.value is HealthCheckGateState.Disabled) {
            XMediatorLogger.debug(Category.healthCheck) { "HealthCheck disabled, ignoring event" }
            return
        }
        // The timestamp is taken on the caller's thread at emit time, not when the loop processes
        // the event.
        val timestamp = timeProvider.now()
        val event = createEvent(timestamp)
        // The trySend result is ignored. On this unlimited channel it can fail only once the
        // channel is closed.
        eventChannel.trySend(event)
    }

    // Comma-separated ids of the issues with the given severity, or "(none)"
    private fun Map<HealthCheckIssueSeverity, List<HealthCheckIssueState>>.describeSeverityIssues(
        severity: HealthCheckIssueSeverity,
    ): String = this[severity]?.joinToString(",") { it.id } ?: "(none)"
}
