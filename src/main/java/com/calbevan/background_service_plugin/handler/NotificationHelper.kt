package com.calbevan.background_service_plugin.handler

/** Shows the upload statistics (a JSON object) that SamplesHandler reports. */
interface NotificationHelper {
    fun onStatsUpdateReceived(message: String)
}
