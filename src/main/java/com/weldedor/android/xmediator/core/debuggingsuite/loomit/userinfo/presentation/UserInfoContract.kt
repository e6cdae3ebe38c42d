/*
 * Declares the state and share-event flows a user-info view observes, plus its clear and
 * share-click callbacks.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.domain.ShareUserInfo
import kotlinx.coroutines.flow.Flow

interface UserInfoContract {
    val userInfoUI: Flow<UserInfoUI>
    val shareUserInfo: Flow<ShareUserInfo>

    fun onCleared()
    fun onShareClicked()
}
