package com.calbevan.background_service_plugin

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.calbevan.speedtest.models.SpeedTestResult2
import kotlinx.coroutines.flow.MutableStateFlow

/** The plugin's background service: the context its handlers, collectors and speed test run in. */
class BackgroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        /** The last finished speed test, handed over on the main thread (TaskCoroutine kind 17). */
        val speedTestResult = MutableStateFlow<SpeedTestResult2?>(null)
    }
}
