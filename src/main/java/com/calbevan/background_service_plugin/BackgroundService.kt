package com.calbevan.background_service_plugin

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The plugin's background service: the context its handlers, collectors and speed test run in. */
class BackgroundService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
