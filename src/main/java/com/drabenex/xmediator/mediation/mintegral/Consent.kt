/*
 * Holds the privacy flags read from mediation data, with coppaStatus and doNotTrack exposed as
 * aliases of the child-directed and do-not-sell flags.
 */
package com.drabenex.xmediator.mediation.mintegral

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    private val economicArea: String?
) {
    val coppaStatus: Boolean? get() = isChildDirected
    val doNotTrack: Boolean? get() = doNotSell


    companion object {

        private var tcfVendorId: Int? = null

        fun fromMap(data: Map<String, Any?>): Consent {
            // tcfVendorId lives on the companion and is set only from the first map with a
            // parseable tcf_vendor_id string; later maps cannot change it.
            if (tcfVendorId == null) {
                tcfVendorId = (data["tcf_vendor_id"] as? String)?.toIntOrNull()
            }
            return Consent(
                doNotSell = data["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = data["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = data["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }
}
