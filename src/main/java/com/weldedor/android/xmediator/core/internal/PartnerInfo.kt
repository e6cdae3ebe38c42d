package com.weldedor.android.xmediator.core.internal

/**
 * A mediation network the init config names: its id and name, the adapter class loaded by name,
 * and the settings handed to it.
 */
data class PartnerInfo(
    val id: String,
    val name: String,
    val className: String,
    val configs: Map<String, Any?> = emptyMap(),
)
