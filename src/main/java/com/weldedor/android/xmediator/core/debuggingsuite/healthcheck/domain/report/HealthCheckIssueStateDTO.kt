/*
 * Flattens one issue state into a report entry. The severity enum name is lowercased, and each
 * evidence item becomes a list of "key: value" strings taken from its info entries in their
 * iteration order.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report

import com.google.gson.annotations.SerializedName
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.repository.HealthCheckIssueState

internal data class HealthCheckIssueStateDTO(
    @SerializedName("id")
    private val id: String,

    @SerializedName("severity")
    private val severity: String,

    @SerializedName("evidence")
    private val evidence: List<List<String>>
) {
    constructor(issueState: HealthCheckIssueState) : this(
        id = issueState.id,
        severity = issueState.severity.name.lowercase(),
        evidence = issueState.evidence.map { issueProof ->
            issueProof.info.map { (key, value) -> "$key: $value" }
        }
    )
}
