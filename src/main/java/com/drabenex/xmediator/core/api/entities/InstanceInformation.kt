package com.drabenex.xmediator.core.api.entities

/** One waterfall instance: its id, name, adapter class and the eCPM it was placed at. */
data class InstanceInformation(
    val id: String,
    val name: String,
    val classname: String,
    val ecpm: Double?,
)
