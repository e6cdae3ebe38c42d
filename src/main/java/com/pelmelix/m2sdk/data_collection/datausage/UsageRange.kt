/*
 * Models the traffic between two usage snapshots, giving the received and sent byte deltas and a
 * plausibility check on them. isWithinLimit rejects a negative id, reversed timestamps, negative
 * deltas, or deltas above a per-second cap that is higher for WifiUsageRange than for any other
 * subclass. describe and toString format the same values for logs.
 */
package com.pelmelix.m2sdk.data_collection.datausage

import kotlin.math.max

abstract class UsageRange(
    val id: Int,
    val start: UsageSnapshot,
    val end: UsageSnapshot
) {

    /**
     * A negative result means the end counter is below the start counter, which isWithinLimit
     * rejects.
     */
    fun getTotalRx() : Long {
        return end.rx - start.rx
    }

    fun getTotalTx() : Long {
        return end.tx - start.tx
    }

    fun isWithinLimit() : Boolean {
        // Check id and time range first
        if (id < 0 || end.timeStamp < start.timeStamp) {
            return false
        }

        // Check for invalid rx / tx
        if (getTotalRx() < 0 || getTotalTx() < 0) {
            return false
        }

        // Integer division truncates, and the floor of 1 stops sub-second ranges from getting a
        // zero cap; e.g. 2500 ms gives 2 seconds, so a WiFi cap of 200,000,000 bytes.
        val durationSeconds = max((end.timeStamp - start.timeStamp) / 1000, 1L)
        // Any subclass other than WifiUsageRange gets the lower 25,000,000 bytes-per-second cap.
        val maxAllowedEstimatedUsageBytes = if (this is WifiUsageRange) {
            100_000_000 * durationSeconds
        } else {
            25_000_000 * durationSeconds
        }

        // Return false if out of range
        if (getTotalRx() > maxAllowedEstimatedUsageBytes || getTotalTx() > maxAllowedEstimatedUsageBytes) {
            return false
        }

        return true
    }

    fun describe(): String {
        val type = if (this is WifiUsageRange) "WiFi" else "Mobile"
        val startTs = start.timeStamp
        val endTs = end.timeStamp

        val totalDuration = endTs - start.timeStamp
        val rx = getTotalRx()
        val tx = getTotalTx()

        val durationSeconds = max((endTs - startTs) / 1000, 1L)

        val maxAllowedUsageBytes = if (this is WifiUsageRange) {
            100_000_000 * durationSeconds
        } else {
            25_000_000 * durationSeconds
        }

        val startRxKb = start.rx / 1000
        val startTxKb = start.tx / 1000
        val endRxKb = end.rx / 1000
        val endTxKb = end.tx / 1000
        val rxKb = getTotalRx() / 1000
        val txKb = getTotalTx() / 1000
        val durationSec = (end.timeStamp - start.timeStamp) / 1000.0
        // Same cap as maxAllowedUsageBytes, given in thousands of bytes; e.g. a 3 s mobile range
        // gives 75,000.
        val maxKb = max((end.timeStamp - start.timeStamp) / 1000, 1L) * (if (this is WifiUsageRange) 100_000_000 else 25_000_000) / 1000

        var result = ""
        result += "Range: type=$type start=[id=${start.id}, ts=$startTs, rx=${start.rx}, tx=${start.tx}] end=[id=${end.id}, ts=$endTs, rx=${end.rx}, tx=${end.tx}] range=[rx=$rx, tx=$tx, duration=${totalDuration}ms] maxBytes=${maxAllowedUsageBytes}"
        result += "\nReadable:\nstart=[id=${start.id}, rx=${startRxKb}kb, tx=${startTxKb}kb] end=[id=${end.id}, rx=${endRxKb}kb, tx=${endTxKb}kb] range=[rx=${rxKb}kb, tx=${txKb}kb, duration=${durationSec}s] max=${maxKb}kb"
        return result
    }

    final override fun toString(): String {
        return "${this::class.simpleName}(id=$id, startTime=${start.timeStamp}, endTime=${end.timeStamp}, totalRx=${getTotalRx()}, totalTx=${getTotalTx()})"
    }
}
