package com.calbevan.background_service_plugin.handler

import kotlinx.coroutines.Job

/** The speed-test servers the plugin was given, and the test job that runs against them. */
class ProviderHandler(
    val downloadHosts: List<String>,
    val uploadHosts: List<String>,
) {
    var job: Job? = null
}
