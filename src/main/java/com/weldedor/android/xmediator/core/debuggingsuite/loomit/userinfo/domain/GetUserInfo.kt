package com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation.UserInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The user as the SDK knows it: the user id the app set (the rest reads "not known"). */
class GetUserInfo(private val repository: DebuggingSuiteRepository) {
    fun execute(): Flow<UserInfoUI> = repository.userId.map { userId ->
        UserInfoUI.noData().copy(userId = userId ?: UserInfoUI.noData().userId)
    }
}
