package com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.userinfo.presentation.UserInfoUI

/** The user info as shared text. */
data class ShareUserInfo(val text: String) {
    companion object {
        fun from(userInfo: UserInfoUI) = ShareUserInfo(
            "IFA: ${userInfo.ifa}\nXIFA: ${userInfo.xIfa}\nUser id: ${userInfo.userId}\n" +
                "Consent: ${userInfo.consentInformation}\nDebug setting: ${userInfo.debugSetting}"
        )
    }
}
