/*
 * Mirrors the GetNetworksInfo stream into a current-state flow and emits share payloads on
 * request. Collection starts at construction in the given scope, onShareClicked builds a payload
 * from the latest state, and onCleared stops both.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action.GetNetworksInfo
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class X3MIntegrationReportViewModel(
    private val getNetworksInfo: GetNetworksInfo,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineContextProvider().unconfined),
) : IntegrationReportContract {
    /**
     * Collectors see SdkNotInitialized until the first value arrives; an equal consecutive value
     * is not emitted again.
     */
    private val networkInfoState = MutableStateFlow<NetworkInfo>(NetworkInfo.SdkNotInitialized)
    private val networkInfoFlow: MutableStateFlow<NetworkInfo> = networkInfoState

    /**
     * With no replay or buffer, a share emitted while nobody collects is dropped, and emit waits
     * for active collectors.
     */
    private val shareInfoEvents = MutableSharedFlow<ShareInfo>()
    private val shareInfoFlow = shareInfoEvents.asSharedFlow()

    override val networkInfo: Flow<NetworkInfo>
        get() = networkInfoFlow
    override val shareInfo: Flow<ShareInfo>
        get() = shareInfoFlow

    init {
        coroutineScope.launch {
            getNetworksInfo.execute().collect {
                networkInfoState.value = it
            }
        }
    }

    override fun onShareClicked() {
        coroutineScope.launch {
            shareInfoEvents.emit(ShareInfo.from(networkInfoState.value))
        }
    }

    override fun onCleared() {
        // Once cancelled, the scope cannot run anything again, so later share clicks do nothing.
        coroutineScope.cancel()
    }
}
