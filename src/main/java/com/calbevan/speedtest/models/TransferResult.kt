package com.calbevan.speedtest.models

import java.util.concurrent.ConcurrentHashMap

/**
 * The figures of one direction (1 download, 2 upload): bytes moved, milliseconds taken, bits per
 * second, kilobits per second and a line describing the streams.
 */
class TransferResult(
    var total: Long,
    var elapsed: Long,
    var value: Long,
    var rate: Double,
    val direction: Int,
) {
    var details: String = ""

    /** Recomputes the figures from the bytes each stream has moved since [startTime]. */
    @Synchronized
    fun update(results: ConcurrentHashMap<Int, Long>, startTime: Long) {
        total = results.values.sum()
        elapsed = maxOf(1L, System.currentTimeMillis() - startTime)
        value = total * 8L * 1000L / elapsed
        rate = value / 1000.0
        details = "${results.size} streams, $total bytes in $elapsed ms"
    }
}
