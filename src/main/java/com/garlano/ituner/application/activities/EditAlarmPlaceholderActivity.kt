package com.garlano.ituner.application.activities

import android.app.Activity
import android.os.Bundle

/**
 * The screen the system opens for a scheduled alarm clock (AlarmManager.setAlarmClock's show
 * intent, from AlarmScheduleHelper): it opens the app, where the alarm is set, and closes.
 */
class EditAlarmPlaceholderActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        finish()
    }
}
