/*
 * Pairs an app id string with a Consent; both are read-only.
 */
package com.drabenex.xmediator.mediation.vungle.entities

internal class VungleInitParams(val appId: String, val consent: Consent) {
    companion object
}
