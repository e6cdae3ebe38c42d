package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueSeverity

/** The summary line: issue counts by severity, or that the SDK's init failed. */
sealed class HealthCheckSummaryUi {
    data class Success(val critical: Int, val warning: Int, val info: Int) : HealthCheckSummaryUi()

    object InitFailed : HealthCheckSummaryUi()
}

/** The three issue sections of the screen; [initFailed] when there is nothing to list. */
data class HealthCheckUiState(
    val blockingSection: IssueSection?,
    val recommendedSection: IssueSection?,
    val informativeSection: IssueSection?,
    val initFailed: Boolean = false,
) {
    companion object {
        fun initFailed() = HealthCheckUiState(null, null, null, initFailed = true)
    }
}

/** The issues of one severity, and whether the section is expanded. */
data class IssueSection(
    val type: Type,
    val issues: List<SdkIssue>,
    val isExpanded: Boolean,
) {
    enum class Type { BLOCKING, RECOMMENDED, INFORMATIVE }
}

/** One issue as shown: its text, evidence and the steps that fix it. */
data class SdkIssue(
    val title: String,
    val description: String,
    val evidence: List<EvidenceItem>,
    val fixSteps: List<Pair<String, String>>,
    val severity: HealthCheckIssueSeverity,
)

/** What was seen with an issue, [count] times. */
sealed class EvidenceItem {
    abstract val count: Int

    data class AdapterEvidenceItem(override val count: Int, val adapter: String) : EvidenceItem()
    data class AdTypeEvidenceItem(override val count: Int, val adType: String, val placementId: String?) : EvidenceItem()
    data class EventEvidenceItem(override val count: Int, val eventName: String, val properties: String?) : EvidenceItem()
    data class PurchaseEvidenceItem(override val count: Int, val purchase: String, val price: String?) : EvidenceItem()
    data class UserPropertiesEvidenceItem(override val count: Int, val userId: String?, val customProperties: String?) : EvidenceItem()
    data class GenericEvidenceItem(override val count: Int) : EvidenceItem()
}
