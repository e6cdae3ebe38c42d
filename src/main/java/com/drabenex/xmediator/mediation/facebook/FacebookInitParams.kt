/*
 * Holds the Audience Network placement ids and mediation name used for initialization.
 */
package com.drabenex.xmediator.mediation.facebook

data class FacebookInitParams(val placementIds: Set<String>, val mediationName: String) {
    companion object
}
