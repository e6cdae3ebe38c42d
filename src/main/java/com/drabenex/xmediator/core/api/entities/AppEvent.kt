package com.drabenex.xmediator.core.api.entities

/** An event of the app reported to the SDK, e.g. a level reached; [custom] for the app's own names. */
data class AppEvent @JvmOverloads constructor(
    val name: String,
    val properties: CustomProperties? = null,
    @get:JvmName("getCustom\$com_weldedor_android_xmediator_core")
    internal val custom: Boolean? = null,
)
