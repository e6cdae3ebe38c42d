package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation

import kotlinx.coroutines.flow.Flow

/** Implemented by the view model and by the not-initialized variant. */
interface AppInfoContract {
    val appInfoUI: Flow<AppInfoUI>
    val shareAppInfo: Flow<AppInfoUI>
    fun onShareClicked()
    fun onCleared()
}
