/*
 * Holds nullable privacy consent flags and an economic area string as one immutable value.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
    val resetConsent: Boolean?,
) {
    /**
     * Prints resetConsent under the shorter label reset instead of the generated data class form.
     */
    override fun toString(): String =
        "Consent(hasUserConsent=$hasUserConsent, doNotSell=$doNotSell, isChildDirected=$isChildDirected, " +
            "economicArea=$economicArea, reset=$resetConsent)"
}
