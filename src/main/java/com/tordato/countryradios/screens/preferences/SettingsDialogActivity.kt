/*
 * Shows a PreferencesFragment built from the alarm-only preferences resource in this activity's
 * container, with a close button that finishes the activity.
 */
package com.tordato.countryradios.screens.preferences

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tordato.radios.sg.R

class SettingsDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_dialog)

        val fragment = PreferencesFragment().apply {
            arguments = Bundle().apply {
                putInt("ARG_PREFERENCES_RES", R.xml.preferences_alarm_only)
            }
        }

        // This runs on every creation, so after recreation a fresh fragment replaces whatever the
        // manager restored.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()

        // The !! throws if the layout has no ib_close view.
        findViewById<View>(R.id.ib_close)!!.setOnClickListener { finish() }
    }

    companion object
}
