package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/** Whether an adapter is in the app, and with which versions. */
sealed class AdapterStatus {
    abstract val id: String

    data class Successful(
        override val id: String,
        val mediationVersion: String,
        val adapterVersion: String,
    ) : AdapterStatus()

    data class MissingAdapter(override val id: String) : AdapterStatus()
}
