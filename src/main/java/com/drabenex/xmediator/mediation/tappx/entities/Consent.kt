/*
 * Tappx consent flags plus a process-wide TCF vendor id shared by all instances.
 */
package com.drabenex.xmediator.mediation.tappx.entities

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {
    companion object {
        var tcVendorId: Int? = null
    }
}
