package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Level

/** Turns a log line into the text the remote logger sends, after the configured pattern. */
interface LogsFormatterService {
    suspend fun init()

    fun format(pattern: String, timestamp: Long?, level: Level, category: String, message: String): String
}
