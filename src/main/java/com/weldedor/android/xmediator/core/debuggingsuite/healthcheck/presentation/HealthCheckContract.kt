package com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.domain.HealthCheckShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.HealthCheckSummaryUi
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.HealthCheckUiState
import com.weldedor.android.xmediator.core.debuggingsuite.healthcheck.presentation.model.IssueSection
import kotlinx.coroutines.flow.Flow

/** What the health-check screen shows and the taps it reports. */
internal interface HealthCheckContract {
    val healthCheckSummary: Flow<HealthCheckSummaryUi>
    val uiState: Flow<HealthCheckUiState>
    val shareInfo: Flow<HealthCheckShareInfo>
    val isHealthCheckEnabled: Flow<Boolean>
    val isAutoBadgeEnabled: Flow<Boolean>

    fun onCleared()
    fun onClicked(type: IssueSection.Type)
    fun onShareClicked()
}
