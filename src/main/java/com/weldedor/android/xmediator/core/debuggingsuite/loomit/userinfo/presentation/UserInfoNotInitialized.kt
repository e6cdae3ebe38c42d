/*
 * Implements UserInfoContract with fixed output. userInfoUI emits a single noData() value and then
 * completes, shareUserInfo completes without emitting, and both callbacks do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation

import kotlinx.coroutines.flow.flowOf
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.domain.ShareUserInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class UserInfoNotInitialized : UserInfoContract {
    private val _userInfoUI: Flow<UserInfoUI> = flowOf(UserInfoUI.noData())
    /**
     * Collectors of shareUserInfo never receive a share event from this implementation.
     */
    private val _shareUserInfo: Flow<ShareUserInfo> = emptyFlow()
    override val userInfoUI: Flow<UserInfoUI> = _userInfoUI
    override val shareUserInfo: Flow<ShareUserInfo> = _shareUserInfo

    override fun onCleared() {
        // No-op implementation when not initialized
    }

    override fun onShareClicked() {
        // No-op implementation when not initialized
    }
}
