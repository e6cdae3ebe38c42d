/*
 * Turns a raw settings map into a Consent with nullable privacy flags, and records the TCF vendor
 * id once in shared companion state.
 */
package com.drabenex.xmediator.mediation.fyber

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?
) {
    companion object {
        // Taken from the first map that is read and kept afterwards
        @JvmField
        var tcfVendorId: Int? = null

        fun fromMap(map: Map<String, Any?>): Consent {
            if (tcfVendorId == null) {
                // A missing, non-string or non-numeric value leaves this null, so a later map can
                // still set it.
                tcfVendorId = (map["tcf_vendor_id"] as? String)?.toIntOrNull()
            }
            return Consent(
                map["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                map["com_weldedor_xmediator_is_child_directed"] as? Boolean,
            )
        }
    }
}
