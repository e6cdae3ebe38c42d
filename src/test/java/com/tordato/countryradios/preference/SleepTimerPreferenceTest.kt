package com.tordato.countryradios.preference

import android.app.AlarmManager
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder
import com.tordato.countryradios.preference.sleeptimer.SleepTimerDurationDialogFragment
import com.tordato.countryradios.preference.sleeptimer.SleepTimerPreference
import com.tordato.radios.sg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sleep timer row of the preferences: its duration dialog, then start and stop of the timer's alarm. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class SleepTimerPreferenceTest {

    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun durationDialogThenStartAndStop() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val manager = PreferenceManager(activity)
        val screen = manager.createPreferenceScreen(activity)
        val preference = SleepTimerPreference(activity, Robolectric.buildAttributeSet().build())
        preference.key = activity.getString(R.string.pref_key_sleep_timer)
        screen.addPreference(preference)
        val row = LayoutInflater.from(activity).inflate(R.layout.preference_sleep_timer, FrameLayout(activity), false)
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row))
        val duration = row.findViewById<android.widget.Button>(R.id.sleep_timer_duration)!!
        assertEquals("15m", duration.text.toString())

        duration.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is SleepTimerDurationDialogFragment })
        activity.supportFragmentManager.setFragmentResult(
            SleepTimerDurationDialogFragment.FRAGMENT_RESULT_ON_DURATION_PICKED,
            bundleOf(SleepTimerDurationDialogFragment.EXTRA_VALUE to 90)
        )
        assertEquals("1h 30m", duration.text.toString())
        assertEquals(90, preference.sharedPreferences!!.getInt(activity.getString(R.string.pref_key_sleep_timer_duration), 0))

        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        row.findViewById<android.view.View>(R.id.play_pause_button)!!.performClick()
        assertTrue(preference.isRunning)
        assertNotNull(alarms.peekNextScheduledAlarm())
        row.findViewById<android.view.View>(R.id.play_pause_button)!!.performClick()
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
