/*
 * Holds the settings used to initialize the APS SDK.
 */
package com.drabenex.xmediator.mediation.aps.entities

data class ApsInitParams(
    val appId: String,
    val targetMediation: TargetMediation,
    val test: Boolean,
    val verbose: Boolean
) {

    companion object
}
