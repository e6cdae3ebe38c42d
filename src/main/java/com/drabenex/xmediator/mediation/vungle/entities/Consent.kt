/*
 * Holds two nullable consent flags compared by value, and builds them from a string-keyed map
 * whose non-Boolean values become null; building also fills a shared, mutable vendor id cache.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class Consent(val doNotSell: Boolean?, val isChildDirected: Boolean?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Consent) return false

        if (doNotSell != other.doNotSell) return false
        if (isChildDirected != other.isChildDirected) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, matching equals, which treats two nulls as equal.
        var result = doNotSell?.hashCode() ?: 0
        result = 31 * result + (isChildDirected?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Consent(doNotSell=$doNotSell, isChildDirected=$isChildDirected)"
    }

    companion object {
        internal var cachedVendorId: Int? = null

        @Suppress("SameParameterValue")
        fun fromMap(map: Map<String, Any>): Consent {
            // Retried on each call until a base-10 value parses, then kept for all later maps,
            // even ones carrying a different id.
            if (cachedVendorId == null) {
                cachedVendorId = (map["ac_vendor_id"] as? String)?.toIntOrNull(10)
            }
            return Consent(
                map["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                map["com_weldedor_xmediator_is_child_directed"] as? Boolean
            )
        }

    }
}
