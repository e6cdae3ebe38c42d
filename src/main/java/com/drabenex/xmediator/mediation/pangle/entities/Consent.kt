/*
 * Turns a mediation params map into a Consent: each flag is null when its key is missing or has
 * the wrong type. A vendor id is also cached in the companion for the Pangle consent logging.
 */
package com.drabenex.xmediator.mediation.pangle.entities

data class Consent internal constructor(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        internal var vendorId: Int? = null

        internal fun fromMap(map: Map<String, Any>): Consent {
            // The vendor id is read only once and cached for later consent checks
            if (vendorId == null) {
                // A missing key, a non-string value or text that is not a base-10 integer leaves
                // vendorId null, so the next call tries again.
                vendorId = (map["ac_vendor_id"] as? String)?.toIntOrNull(10)
            }

            val doNotSell = map["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected = map["com_weldedor_xmediator_is_child_directed"] as? Boolean
            // Unlike the two Boolean flags, any non-null value is accepted here through toString.
            val economicArea = map["com_drabenex_xmediator_economic_area"]?.toString()

            return Consent(doNotSell, isChildDirected, economicArea)
        }
    }
}
