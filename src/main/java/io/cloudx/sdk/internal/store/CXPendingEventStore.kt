package io.cloudx.sdk.internal.store

import java.io.File

/**
 * Events waiting to be sent again, one line each in [file]. An append that would grow the file
 * past [maxSizeBytes] is dropped; lines that no longer parse are skipped when read.
 */
class CXPendingEventStore<T>(
    private val file: File,
    private val serializer: (T) -> String,
    private val deserializer: (String) -> T?,
    private val maxSizeBytes: Long,
) {
    @Synchronized
    fun append(event: T) {
        val line = serializer(event).replace('\n', ' ') + "\n"
        if (file.length() + line.toByteArray().size > maxSizeBytes) return
        file.appendText(line)
    }

    @Synchronized
    fun readAllAndClear(): List<T> {
        if (!file.exists()) return emptyList()
        val events = file.readLines().filter { it.isNotBlank() }.mapNotNull { runCatching { deserializer(it) }.getOrNull() }
        file.delete()
        return events
    }
}
