/*
 * Pairs a test-mode flag with a Consent value.
 */
package com.weldedor.xmediator.mediation.mobile_fuse.internal

internal data class RenlaRixInitParams(
    val isTest: Boolean,
    val consent: Consent,
)
