/*
 * Turns the GetUserInfo stream into observable state and share events. At construction it starts
 * collecting GetUserInfo.execute() into a StateFlow that begins with noData(). onShareClicked
 * takes the latest state, converts it with ShareUserInfo.from and emits it on a SharedFlow. Both
 * kinds of work run in the one coroutineScope, which onCleared cancels.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.domain.GetUserInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.domain.ShareUserInfo
import com.weldedor.android.xmediator.core.internal.CoroutineContextProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class UserInfoViewModel(
    private val getUserInfo: GetUserInfo,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineContextProvider().unconfined)
) : UserInfoContract {

    private val _userInfoUI = MutableStateFlow(UserInfoUI.noData())
    override val userInfoUI: StateFlow<UserInfoUI> = _userInfoUI

    /**
     * This flow has no replay and no buffer. emit suspends until every current collector has taken
     * the value, and with no collector the event is dropped, so a share click before anyone
     * collects is lost.
     */
    private val _shareUserInfo = MutableSharedFlow<ShareUserInfo>()
    override val shareUserInfo: Flow<ShareUserInfo> = _shareUserInfo.asSharedFlow()

    init {
        coroutineScope.launch {
            getUserInfo.execute().collect {
                _userInfoUI.value = it
            }
        }
    }

    override fun onCleared() {
        // After cancellation the init collection stops, and later onShareClicked launches never
        // run.
        coroutineScope.cancel()
    }

    override fun onShareClicked() {
        coroutineScope.launch {
            // Reads whatever value is current, which is still noData() if GetUserInfo has not
            // emitted yet.
            val userInfo = _userInfoUI.value
            val shareUserInfo = ShareUserInfo.from(userInfo)
            _shareUserInfo.emit(shareUserInfo)
        }
    }
}
