package com.drabenex.xmediator.core.api.entities

/** How each network's initialization went when the SDK started. */
data class MediationResult(val networks: List<NetworkInitResult>)
