/*
 * Turns the health check service's state into screen flows: a count per severity, three
 * collapsible issue sections, share events and two enabled flags. `uiState` combines the service
 * state with a local map of expanded flags that `onClicked` toggles, so every new state or toggle
 * rebuilds all three sections. Issues are grouped by severity, and each evidence entry becomes a
 * typed item chosen by which keys its info map holds. `onShareClicked` launches in the owned
 * scope, which `onCleared` cancels.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.HealthCheckShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.gate.HealthCheckState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueEvidence
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueSeverity
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.service.HealthCheckService
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.EvidenceItem
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.HealthCheckSummaryUi
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.HealthCheckUiState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.IssueSection
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.SdkIssue
import com.weldedor.android.xmediator.core.internal.AdapterInfo
import com.weldedor.android.xmediator.core.internal.AdapterRegistry
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import com.weldedor.android.xmediator.core.internal.InitConfigProvider
import com.weldedor.android.xmediator.core.internal.NetworkMapping

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The default scope is created per instance and is cancelled only by `onCleared`, so a caller that
 * passes its own scope also controls where share emissions run.
 */
internal class HealthCheckViewModel(
    private val healthCheckService: HealthCheckService,
    private val mediationNetworkMappingService: InitConfigProvider,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineContextProvider().unconfinedDispatcher.value)
) : HealthCheckContract {

    override val healthCheckSummary: Flow<HealthCheckSummaryUi> = healthCheckService.observeState().map { state ->
        when (state) {
            is HealthCheckState.Ready -> {
                // Counting goes over the map's values, so keys play no part; for example, two
                // CRITICAL issues and one INFO issue give critical=2, warning=0, info=1.
                val issues = state.issues.values
                HealthCheckSummaryUi.Success(
                    critical = issues.count { it.severity == HealthCheckIssueSeverity.CRITICAL },
                    warning = issues.count { it.severity == HealthCheckIssueSeverity.WARNING },
                    info = issues.count { it.severity == HealthCheckIssueSeverity.INFO }
                )
            }
            is HealthCheckState.InitFailed -> HealthCheckSummaryUi.InitFailed
        }
    }

    /**
     * Expanded flags per section type; all three start expanded, and a missing key is read as
     * expanded in both `buildIssueSection` and `onClicked`.
     */
    private val sectionStates = MutableStateFlow(
        mapOf(
            IssueSection.Type.BLOCKING to true,
            IssueSection.Type.RECOMMENDED to true,
            IssueSection.Type.INFORMATIVE to true
        )
    )

    /**
     * `combine` waits for one value from each source; `sectionStates` already holds a value, so
     * the first emission waits only for the service state.
     */
    override val uiState: Flow<HealthCheckUiState> = combine(
        healthCheckService.observeState(),
        sectionStates
    ) { state, expandedSections ->
        buildIssueSections(state, expandedSections)
    }

    /**
     * This shared flow has no replay, so a share event emitted while nothing collects `shareInfo`
     * is lost.
     */
    private val shareInfoEvents = MutableSharedFlow<HealthCheckShareInfo>()
    override val shareInfo: Flow<HealthCheckShareInfo> = shareInfoEvents.asSharedFlow()

    override val isHealthCheckEnabled: Flow<Boolean> = healthCheckService.isHealthCheckEnabled()

    override val isAutoBadgeEnabled: Flow<Boolean> = healthCheckService.isAutoBadgeEnabled()

    /**
     * Looked up by issue id when building sections; an id with no entry gets an empty list of fix
     * steps.
     */
    val fixStepsByIssueId: Map<String, List<Pair<String, String>>> = emptyMap()

    private fun buildIssueSections(
        state: HealthCheckState,
        expandedSections: Map<IssueSection.Type, Boolean>
    ): HealthCheckUiState {
        // An init failure has no issues to group, so all sections are replaced by the init-failed
        // state.
        if (state is HealthCheckState.InitFailed) {
            return HealthCheckUiState.initFailed()
        }
        // A severity with no issues gets no key in the grouped map, so its lookup below yields
        // null.
        val groupedIssues = state.issues.values.groupBy { it.severity }

        val blocking = buildIssueSection(HealthCheckIssueSeverity.CRITICAL, groupedIssues[HealthCheckIssueSeverity.CRITICAL], expandedSections)
        val recommended = buildIssueSection(HealthCheckIssueSeverity.WARNING, groupedIssues[HealthCheckIssueSeverity.WARNING], expandedSections)
        val informative = buildIssueSection(HealthCheckIssueSeverity.INFO, groupedIssues[HealthCheckIssueSeverity.INFO], expandedSections)

        return HealthCheckUiState(
            blockingSection = blocking,
            recommendedSection = recommended,
            informativeSection = informative
        )
    }

    private fun buildIssueSection(
        severity: HealthCheckIssueSeverity,
        list: List<HealthCheckIssueState>?,
        expandedSections: Map<IssueSection.Type, Boolean>
    ): IssueSection {
        val type = when (severity) {
            HealthCheckIssueSeverity.CRITICAL -> IssueSection.Type.BLOCKING
            HealthCheckIssueSeverity.WARNING -> IssueSection.Type.RECOMMENDED
            HealthCheckIssueSeverity.INFO -> IssueSection.Type.INFORMATIVE
        }
        // A null list, meaning no issues of this severity, still produces a section, only with an
        // empty issue list.
        val issues = list?.map { issue ->
            SdkIssue(
                title = issue.title,
                description = issue.description,
                evidence = issue.evidence.map { toEvidenceItem(it) },
                fixSteps = fixStepsByIssueId.get(issue.id) ?: emptyList(),
                severity = issue.severity
            )
        } ?: emptyList()
        return IssueSection(
            type = type,
            issues = issues,
            isExpanded = expandedSections[type] ?: true
        )
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }

    override fun onClicked(type: IssueSection.Type) {
        sectionStates.update { states ->
            val current = states.toMutableMap()
            // For example, BLOCKING true becomes false; a type absent from the map counts as true,
            // so its first click collapses it.
            current[type] = !(current[type] ?: true)
            current
        }
    }

    override fun onShareClicked() {
        coroutineScope.launch {
            // `first()` reads a single state and stops collecting, so the share reflects the state
            // at click time and later changes emit nothing.
            val healthCheckState = healthCheckService.observeState().first()
            shareInfoEvents.emit(
                HealthCheckShareInfo.from(healthCheckState)
            )
        }
    }

    /**
     * Lowercasing with `Locale.ENGLISH` keeps the adapter name match independent of the device
     * language.
     */
    private fun toEvidenceItem(evidence: HealthCheckIssueEvidence): EvidenceItem {
        // Known adapters are shown by their network mapping name, unknown ones by the raw value
        val adapter = evidence.info["adapter"]?.toString()
            ?.let { name ->
                AdapterInfo.getAdapterInfos()
                    .firstOrNull { it.name == name.lowercase(Locale.ENGLISH) }
            }
            ?.let { adapterInfo ->
                AdapterRegistry.getAdapters()[adapterInfo.name] ?: NetworkMapping(adapterInfo.name, emptyMap())
            }
            ?.name
            ?: evidence.info["adapter"]?.toString()
        val adType = evidence.info["adType"]?.toString()
        val eventName = evidence.info["event"]?.toString()
        val purchasePrice = evidence.info["purchase"]?.toString()
        val userId = evidence.info["userId"]?.toString()
        // A value that isn't a Map gives null here, so the matching properties string below also
        // stays null.
        val properties = evidence.info["properties"] as? Map<String, *>
        val customProperties = evidence.info["customProperties"] as? Map<String, *>
        // Default separator is ", ", so a map with a=1 and b=2 becomes "a=1, b=2".
        val propertiesString = properties?.entries?.joinToString { it -> "${it.key}=${it.value}" }
        val customPropertiesString = customProperties?.entries?.joinToString { "${it.key}=${it.value}" }

        // Branches are tried in order and the first present key wins; for example, info holding
        // both adType and event yields an ad type item, and the event is dropped.
        return when {
            adapter != null -> EvidenceItem.AdapterEvidenceItem(
                evidence.count,
                adapter
            )

            adType != null -> EvidenceItem.AdTypeEvidenceItem(
                evidence.count,
                adType,
                evidence.info["placementId"]?.toString()
            )

            eventName != null -> EvidenceItem.EventEvidenceItem(
                evidence.count,
                eventName,
                propertiesString
            )

            purchasePrice != null -> EvidenceItem.PurchaseEvidenceItem(
                evidence.count,
                purchasePrice,
                evidence.info["price"]?.toString()
            )

            // Either field alone is enough here, so the item may carry a null user id or a null
            // properties string.
            userId != null || customPropertiesString != null -> EvidenceItem.UserPropertiesEvidenceItem(
                evidence.count,
                userId,
                customPropertiesString
            )

            else -> EvidenceItem.GenericEvidenceItem(evidence.count)
        }
    }
}
