/*
 * Top-level JSON shape of a report; Gson writes the private fields under the snake_case names
 * gate_state and generated_at.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.report

import com.google.gson.annotations.SerializedName

internal data class HealthCheckReportDTO(
    @SerializedName("gate_state")
    private val gateState: String,

    @SerializedName("generated_at")
    private val generatedAt: Long,

    @SerializedName("issues")
    private val issues: List<HealthCheckIssueStateDTO>
)
