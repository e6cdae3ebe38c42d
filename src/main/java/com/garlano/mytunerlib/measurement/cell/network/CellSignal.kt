/*
 * Keyed record of time, psc, type and an optional signal. equals compares all five fields, key
 * included, and hashCode combines them in the same order with 31.
 */
package com.garlano.mytunerlib.measurement.cell.network

import com.garlano.mytunerlib.entity.KeyedRecord
import kotlin.jvm.Transient

class CellSignal(
    @Transient
    private val key: String,
    private val time: Long,
    private val psc: Int,
    private val type: Int,
    private val signal: Int?
) : KeyedRecord() {

    override fun getKey(): String {
        return this.key
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is CellSignal) {
            val other2 = other
            return this.key == other2.key &&
                    this.time == other2.time &&
                    this.psc == other2.psc &&
                    this.type == other2.type &&
                    this.signal == other2.signal
        }
        return false
    }

    override fun hashCode(): Int {
        var result = this.key.hashCode()
        result = 31 * result + this.time.hashCode()
        // psc is added as a raw Int, which equals its hashCode. For example, psc 7 contributes
        // exactly 7 before the next multiply.
        result = 31 * result + this.psc
        result = 31 * result + this.type.hashCode()
        result = 31 * result + (this.signal?.hashCode() ?: 0)
        return result
    }
}
