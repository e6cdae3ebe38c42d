/*
 * Keyed record of one cell reading: time, region, cellId, lac, psc, operator, network, type and
 * signal. equals compares all ten fields, key included. hashCode folds the same fields in the same
 * order with the 31 multiplier and uses 0 for each null optional.
 */
package com.garlano.mytunerlib.measurement.cell

import com.garlano.mytunerlib.entity.KeyedRecord
import kotlin.jvm.Transient

internal class SignalRecord(
    @Transient
    private val key: String,
    private val time: Long,
    private val region: String,
    private val cellId: Long?,
    private val lac: Int?,
    private val psc: Int?,
    private val operator: String?,
    private val network: String?,
    private val type: Int,
    private val signal: Int?
) : KeyedRecord() {

    /**
     * Returns the key from the constructor. That key also takes part in equals and hashCode even
     * though it is marked Transient.
     */
    override fun getKey(): String = key

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SignalRecord) {
            return key == other.key &&
                    time == other.time &&
                    region == other.region &&
                    cellId == other.cellId &&
                    lac == other.lac &&
                    psc == other.psc &&
                    operator == other.operator &&
                    network == other.network &&
                    type == other.type &&
                    signal == other.signal
        }
        return false
    }

    /**
     * For example, two records that differ only in signal, null against 0, both add 0 in the last
     * step and get the same hash. equals still tells them apart, because null is not 0.
     */
    override fun hashCode(): Int {
        var hashCode = key.hashCode()
        hashCode = 31 * hashCode + time.hashCode()
        hashCode = 31 * hashCode + region.hashCode()
        hashCode = 31 * hashCode + (cellId?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (lac?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (psc?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (operator?.hashCode() ?: 0)
        hashCode = 31 * hashCode + (network?.hashCode() ?: 0)
        hashCode = 31 * hashCode + type.hashCode()
        hashCode = 31 * hashCode + (signal?.hashCode() ?: 0)
        return hashCode
    }
}
