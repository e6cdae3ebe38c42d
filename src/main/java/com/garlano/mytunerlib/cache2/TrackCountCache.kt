package com.garlano.mytunerlib.cache2

import com.garlano.mytunerlib.data.local.database.entity.scan.ScanBatch
import com.google.crypto.tink.internal.q0
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

class TrackCountCache(
    private val trackedCategories: ArrayList<String>,
    private val primaryFetcher: suspend (List<ScanBatch>) -> Unit,
    private val fallbackFetcher: suspend (ScanBatch) -> Long?,
) {

    private val buffer = q0<ScanBatch>(ArrayList())
    private val cache = mutableMapOf<String, CountEntry>()
    private val lock = Mutex()

    suspend fun fetchCounts(batches: List<ScanBatch>): Int {
        // 1. Encolar nuevos batches
        buffer.l(batches)

        // 2. Extraer todos los elementos del buffer bajo lock
        lock.withLock {
            val all = buffer.m()
            // With nothing buffered, return 0 without calling primaryFetcher.
            if (all.isEmpty()) return 0

            val hits = AtomicInteger()

            // Separar según si la categoría está en trackedCategories
            val (tracked, untracked) = all.partition {
                trackedCategories.contains(it.category)
            }
            val remaining = ArrayList(untracked)

            // Categorías seguidas → fetcher secundario, uno a uno
            for (t in tracked) {
                val key = keyOf(t)
                if (key == null) {
                    // Sin clave de caché: va al lote del fetcher primario
                    remaining.add(t)
                    continue
                }
                // Null means the cached count is at least as large in magnitude, so the batch goes
                // to no fetcher and is not counted.
                val merged = mergeCached(t) ?: continue

                val remoteCount = fallbackFetcher(merged)

                // Si el fetcher secundario da un valor válido, hemos terminado con este track
                if (remoteCount != null && remoteCount > 0) {
                    hits.incrementAndGet()
                    cache[key] = CountEntry(remoteCount, t.count)
                } else {
                    remaining.add(t)
                }
            }

            // Resto → fetcher primario (todo el lote a la vez)
            primaryFetcher(remaining)

            // Every batch sent to primaryFetcher counts as a hit. For example, 2 fallback hits
            // plus 3 remaining returns 5.
            return hits.addAndGet(remaining.size)
        }
    }

    fun mergeCached(t: ScanBatch): ScanBatch? {
        // Without a key or a cached entry, the batch passes through unchanged.
        val key = keyOf(t) ?: return t

        val cached = cache[key] ?: return t

        val currentCount  = t.count
        val cachedCount  = cached.count

        if (currentCount != null && cachedCount != null) {
            // For example, a count of -3 against a cached 5 keeps the batch with the cached id,
            // while 7 or 5 against 5 gives null.
            return if (abs(currentCount) < abs(cachedCount)) {
                t.copy(id = cached.id)
            } else {
                null
            }
        }
        return t
    }

    companion object {
        fun keyOf(t: ScanBatch): String? {
            val label = t.label?.takeIf { it.isNotBlank() } ?: return null
            return label + t.category + t.period
        }
    }
}
