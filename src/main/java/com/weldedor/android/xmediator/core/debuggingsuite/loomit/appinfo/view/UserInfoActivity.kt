package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.domain.GetUserInfo
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation.UserInfoContract
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation.UserInfoNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation.UserInfoViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The user's ids and consent as the SDK holds them, with a share button. */
internal class UserInfoActivity : Activity() {

    private lateinit var contract: UserInfoContract
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contract = if (ServiceLocator.isInitialized()) {
            UserInfoViewModel(GetUserInfo(ServiceLocator.debuggingSuiteRepository.value as DebuggingSuiteRepository))
        } else {
            UserInfoNotInitialized()
        }
        val column = setPlainScreen("User Info")
        val info: TextView = column.addRow("")
        column.addRow("Share") { contract.onShareClicked() }
        scope.launch {
            contract.userInfoUI.collect {
                info.text = "IFA: ${it.ifa}\nXIFA: ${it.xIfa}\nUser id: ${it.userId}\n" +
                    "Consent: ${it.consentInformation}\nDebug setting: ${it.debugSetting}"
            }
        }
        scope.launch { contract.shareUserInfo.collect { share(this@UserInfoActivity, "User Info", it.text) } }
    }

    override fun onDestroy() {
        scope.cancel()
        contract.onCleared()
        super.onDestroy()
    }

    companion object {
        fun launch(context: Context, isLoomit: Boolean) {
            context.startActivity(Intent(context, UserInfoActivity::class.java).putExtra(EXTRA_IS_LOOMIT, isLoomit))
        }

        private const val EXTRA_IS_LOOMIT = "is_loomit"
    }
}
