/*
 * Resolves the night mode, applies it, then hands the launching intent on to MainActivity and
 * finishes. With no stored preference, it reads the "UI_NIGHT_MODE" remote-config value, stores it
 * so later launches use the stored branch, and applies it. With a stored preference, it applies
 * that instead. The mainOpened flag survives recreation through the saved state, so onResume opens
 * MainActivity at most once per task.
 */
package com.tordato.countryradios.screens.splash

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.garlano.ituner.utils.NightModeHelper
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.radios.sg.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

class NightModeProxyActivity : AppCompatActivity() {

    /**
     * Guards onResume so a recreated or resumed-again instance does not start MainActivity a
     * second time.
     */
    var mainOpened: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_night_mode_proxy, null, false)
        setContentView(view as FrameLayout)

        // Restores the guard after recreation, so an instance that already started MainActivity
        // does not start it again.
        mainOpened = savedInstanceState?.getBoolean(EXTRA_STATE_MAIN_OPENED, false) ?: false

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val key = getString(R.string.pref_key_night_mode)

        if (prefs.contains(key)) {
            NightModeHelper.applyNightMode(this, null)
        } else {
            // Only a default or remote value naming a known mode is taken, otherwise "yes"
            val confKey = FirebaseRemoteConfig.getInstance().getValue("UI_NIGHT_MODE")
                .takeIf {
                    // Static (in-app) or unset values are ignored. For example, a remote " No "
                    // becomes "no", while "dark" or an ignored source falls back to "yes".
                    it.source == FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT ||
                        it.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE
                }
                ?.asString()?.trim()?.lowercase(Locale.ROOT)?.takeIf { it == "auto" || it == "yes" || it == "no" }
                ?: "yes"

            // Stored before applying, so the next onCreate finds the key and takes the branch
            // above.
            prefs.edit { putString(key, confKey) }
            NightModeHelper.applyNightMode(this, confKey)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mainOpened) return
        mainOpened = true
        // Intent(intent) copies the launching intent's action, data and extras; setClass only
        // changes the target.
        startActivity(
            Intent(intent)
                .setClass(this, MainActivity::class.java)
        )
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(EXTRA_STATE_MAIN_OPENED, mainOpened)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val EXTRA_STATE_MAIN_OPENED = "STATE_MAIN_OPENED"
    }
}
