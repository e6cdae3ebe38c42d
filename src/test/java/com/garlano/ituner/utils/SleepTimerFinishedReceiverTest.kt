package com.garlano.ituner.utils

import android.app.Application
import android.content.Intent
import androidx.preference.PreferenceManager
import com.tordato.radios.sg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextWrapper
import org.robolectric.annotation.Config

/** The sleep timer's end: the started-at mark is cleared and a stop goes to the media button receiver. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SleepTimerFinishedReceiverTest {
    @Test
    fun timerEndClearsTheMarkAndSendsStop() {
        val app = RuntimeEnvironment.getApplication()
        val key = app.getString(R.string.pref_key_sleep_timer_started_timestamp)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(key, 1_700_000_000L).commit()

        SleepTimerFinishedReceiver().onReceive(app, Intent("com.tordato.action.ACTION_STOP_TIMER"))

        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(app).getLong(key, -1L))
        val sent = Shadow.extract<ShadowContextWrapper>(app).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_BUTTON, sent.action)
    }

    @Test
    fun otherActionsLeaveTheTimerRunning() {
        val app = RuntimeEnvironment.getApplication()
        val key = app.getString(R.string.pref_key_sleep_timer_started_timestamp)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong(key, 42L).commit()

        SleepTimerFinishedReceiver().onReceive(app, Intent("some.other.ACTION"))

        assertEquals(42L, PreferenceManager.getDefaultSharedPreferences(app).getLong(key, -1L))
    }
}
