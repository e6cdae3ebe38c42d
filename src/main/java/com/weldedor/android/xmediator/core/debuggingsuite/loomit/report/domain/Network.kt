package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain

/** A network the app's config names, with the adapter class the SDK loads for it. */
data class Network(
    val id: String,
    val name: String,
    val classname: String?,
)

/** A placement the app's config names. */
data class Placement(
    val id: String,
    val adType: String?,
)
