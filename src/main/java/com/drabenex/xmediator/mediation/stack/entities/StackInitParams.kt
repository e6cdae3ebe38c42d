/*
 * Bundles seller, store, consent and test/verbose settings for starting the stack SDK.
 */
package com.drabenex.xmediator.mediation.stack.entities

data class StackInitParams(
    val sellerId: String,
    val storeUrl: String?,
    val storeId: String?,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean
) {

    companion object
}
