package com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the last A/B test change was, so the menu can ask for a restart. */
enum class RestartBannerState { NONE, AFTER_FORCE_SET, AFTER_RESET }

object RestartBannerStateStore {
    private val mutableState = MutableStateFlow(RestartBannerState.NONE)
    val state: StateFlow<RestartBannerState> = mutableState

    fun setState(state: RestartBannerState) {
        mutableState.value = state
    }

    fun clear() {
        mutableState.value = RestartBannerState.NONE
    }
}
