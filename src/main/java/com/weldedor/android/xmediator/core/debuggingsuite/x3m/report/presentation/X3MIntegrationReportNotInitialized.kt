/*
 * Fallback report that only says the SDK is not initialized.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

class X3MIntegrationReportNotInitialized : IntegrationReportContract {
    /**
     * Emits that single status once, then completes.
     */
    override val networkInfo: Flow<NetworkInfo> = flowOf(NetworkInfo.SdkNotInitialized)
    /**
     * Completes at once without emitting, so nothing is ever offered for sharing.
     */
    override val shareInfo: Flow<ShareInfo> = emptyFlow()

    /**
     * Both callbacks do nothing, since there is no work or scope to stop.
     */
    override fun onShareClicked() = Unit

    override fun onCleared() = Unit
}
