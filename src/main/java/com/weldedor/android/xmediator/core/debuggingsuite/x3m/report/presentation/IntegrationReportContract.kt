/*
 * Describes what a report screen consumes: a network-status stream, a share-payload stream, and
 * callbacks for a share tap and for teardown.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import kotlinx.coroutines.flow.Flow

interface IntegrationReportContract {
    val networkInfo: Flow<NetworkInfo>

    val shareInfo: Flow<ShareInfo>

    fun onShareClicked()

    fun onCleared()
}
