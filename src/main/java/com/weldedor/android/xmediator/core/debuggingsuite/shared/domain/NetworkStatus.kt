package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

/**
 * A mediation network as the debugging suite shows it: integrated with its versions, or with its
 * adapter missing from the app.
 */
sealed class NetworkStatus {
    abstract val id: String
    abstract val name: String

    data class Successful(
        override val id: String,
        override val name: String,
        val mediationVersion: String,
        val adapterVersion: String,
    ) : NetworkStatus()

    data class MissingAdapter(
        override val id: String,
        override val name: String,
        val errorMessage: String? = null,
    ) : NetworkStatus()
}
