package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Collects the log lines sent into [channel] until [flush] takes them. */
internal class LogBuffer(scope: CoroutineScope) {
    class Entry(val message: String)

    val channel = Channel<Entry>(Channel.UNLIMITED)
    private val lines = ArrayList<String>()

    init {
        scope.launch {
            for (entry in channel) {
                synchronized(lines) { lines.add(entry.message) }
            }
        }
    }

    fun flush(): List<String> = synchronized(lines) {
        lines.toList().also { lines.clear() }
    }
}
