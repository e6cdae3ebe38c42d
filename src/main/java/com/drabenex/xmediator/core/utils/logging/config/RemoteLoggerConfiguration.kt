package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Where remote log lines go (host and token of the log collector), which lines are sent (from
 * [minLevel] up, of [categories] or of all when null) and how they are formatted.
 */
data class RemoteLoggerConfiguration(
    val host: String?,
    val token: String?,
    val pattern: String,
    val minLevel: Level,
    val categories: Set<String>?,
    val maxMessageLength: Int?,
) {
    fun allows(category: String, level: Level): Boolean =
        level.ordinal >= minLevel.ordinal && (categories == null || category in categories)
}
