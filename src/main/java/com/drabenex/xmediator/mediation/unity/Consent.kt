/*
 * Carries nullable consent flags, plus a companion slot shared by every instance for a last
 * integer value.
 */
package com.drabenex.xmediator.mediation.unity

internal data class Consent(
    private val doNotSell: Boolean?,
    private val isChildDirected: Boolean?,
    private val economicArea: String?,
) {

    companion object {
        internal var lastValue: Int? = null
    }
}
