package com.calbevan.background_service_plugin.data

/** One measurement the plugin took: when, and its readings by name; uploaded as JSON in batches. */
data class Sample(
    val timestamp: Long,
    val values: Map<String, Any?>,
)
