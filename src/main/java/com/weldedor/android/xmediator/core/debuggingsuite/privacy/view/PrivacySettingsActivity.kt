package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.addRow
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setPlainScreen

/** The privacy strings a consent platform left in the app's default preferences (IAB keys). */
internal class PrivacySettingsActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val column = setPlainScreen("Privacy Settings")
        column.addRow("GDPR (TCF string): " + (preferences.getString(TCF_STRING_KEY, null) ?: "not set"))
        column.addRow("CCPA (US privacy string): " + (preferences.getString(US_PRIVACY_KEY, null) ?: "not set"))
    }

    companion object {
        private const val TCF_STRING_KEY = "IABTCF_TCString"
        private const val US_PRIVACY_KEY = "IABUSPrivacy_String"
        private const val EXTRA_IS_LOOMIT = "is_loomit"

        fun launch(context: Context, isLoomit: Boolean) {
            context.startActivity(Intent(context, PrivacySettingsActivity::class.java).putExtra(EXTRA_IS_LOOMIT, isLoomit))
        }
    }
}
