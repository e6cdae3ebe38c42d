package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/** A mediator or network and the adapter classes that can integrate it. */
data class AdapterInformation(
    val id: String,
    val classnames: List<String>,
)
