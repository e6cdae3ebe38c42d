package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/** Without the SDK there is nothing to show or share. */
internal class AppInfoNotInitialized : AppInfoContract {
    override val appInfoUI: Flow<AppInfoUI> = flowOf(AppInfoUI.noData())
    override val shareAppInfo: Flow<AppInfoUI> = emptyFlow()
    override fun onShareClicked() = Unit
    override fun onCleared() = Unit
}
