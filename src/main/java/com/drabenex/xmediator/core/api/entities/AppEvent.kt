package com.drabenex.xmediator.core.api.entities

/** An event of the app reported to the SDK, e.g. a level reached; [custom] for the app's own names. */
data class AppEvent @JvmOverloads constructor(
    val name: String,
    val properties: Map<String, Any?>? = null,
    val custom: Boolean? = null,
)
