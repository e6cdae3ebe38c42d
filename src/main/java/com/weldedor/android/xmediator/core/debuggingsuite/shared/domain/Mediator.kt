package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

/** A mediation SDK the app runs through this SDK. */
data class Mediator(
    val id: String,
    val name: String,
)
