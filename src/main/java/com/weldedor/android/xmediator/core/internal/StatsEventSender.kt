package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Posts events to the events API. An event the API can't take (no answer, or an error code) is
 * kept in the xmediator_db; the next send delivers the kept ones first, oldest first, and
 * forgets them once the API took them.
 */
internal class StatsEventSender(
    private val eventsApi: EventsApi,
    private val cacheStorageReader: CacheStorageReader,
) {
    private val tag = Category("EVENTS")
    private val mutex = Mutex()

    suspend fun send(event: AdQualityResponse) = mutex.withLock {
        val pending = XMediatorDatabase.get(ServiceLocator.getApplication()).getPendingEventDao()
        val kept = pending.getOldest(KEPT_PER_SEND)
        val events = JsonArray()
        kept.forEach { events.add(JsonParser.parseString(it.body)) }
        events.add(event.payload)
        val code = try {
            eventsApi.send(JsonObject().apply { add("events", events) }).code()
        } catch (e: IOException) {
            XMediatorLogger.warning(tag) { "events not sent: $e" }
            null
        }
        if (code != null && code in 200..299) {
            if (kept.isNotEmpty()) pending.delete(kept.map { it.id })
        } else {
            XMediatorLogger.info(tag) { "keeping event ${event.id} (answer $code) with ${kept.size} kept before it" }
            pending.insert(PendingEventEntity(event.id, event.payload.toString(), System.currentTimeMillis()))
        }
    }

    private companion object {
        const val KEPT_PER_SEND = 50
    }
}
