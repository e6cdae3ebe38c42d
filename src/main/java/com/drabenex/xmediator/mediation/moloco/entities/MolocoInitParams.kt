package com.drabenex.xmediator.mediation.moloco.entities

data class MolocoInitParams(
    val appKey: String,
    val bidMediationName: String,
    val bidMediationVersion: String,
    val consent: Consent,
    val enableTestingMode: Boolean,
    val enableDebugLogs: Boolean,
)
