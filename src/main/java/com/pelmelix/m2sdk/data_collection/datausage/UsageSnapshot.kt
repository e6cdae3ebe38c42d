/*
 * Holds one timestamped pair of received and sent byte counters; only id can be reassigned.
 */
package com.pelmelix.m2sdk.data_collection.datausage

abstract class UsageSnapshot(
    var id: Int,
    val timeStamp: Long,
    val rx: Long,
    val tx: Long
){
    final override fun toString(): String {
        return "${this::class.simpleName}(id=$id, timeStamp=$timeStamp, rx=$rx, tx=$tx)"
    }
}
