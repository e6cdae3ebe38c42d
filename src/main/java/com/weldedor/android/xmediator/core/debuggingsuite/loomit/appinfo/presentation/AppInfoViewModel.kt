package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action.GetAppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** Follows the app info; a share sends the info current at tap time. */
internal class AppInfoViewModel(
    getAppInfo: GetAppInfo,
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Unconfined),
) : AppInfoContract {

    private val state = MutableStateFlow(AppInfoUI.noData())
    override val appInfoUI: StateFlow<AppInfoUI> = state

    private val shares = MutableSharedFlow<AppInfoUI>()
    override val shareAppInfo: Flow<AppInfoUI> = shares.asSharedFlow()

    init {
        coroutineScope.launch { getAppInfo.execute().collect { state.value = it } }
    }

    override fun onShareClicked() {
        coroutineScope.launch { shares.emit(state.value) }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }
}
