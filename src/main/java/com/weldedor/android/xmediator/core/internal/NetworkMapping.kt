package com.weldedor.android.xmediator.core.internal

/** How the server maps one adapter: its display name and the network keys it answers for. */
data class NetworkMapping(
    val name: String,
    val networks: Map<String, String>,
)
