package com.drabenex.xmediator.core.api.entities

/** How one network's initialization went. */
sealed class NetworkInitResult {
    abstract val name: String

    data class Success(override val name: String) : NetworkInitResult()

    data class Failure(override val name: String, val error: NetworkInitError) : NetworkInitResult()

    data class NetworkInitError(val message: String)

    companion object {
        /** A failure when [errorMessage] is given, else a success. */
        @JvmStatic
        fun create(name: String, errorMessage: String?): NetworkInitResult =
            if (errorMessage == null) Success(name) else Failure(name, NetworkInitError(errorMessage))

        @JvmStatic
        fun create(name: String, result: com.drabenex.xmediator.core.domain.core.Either<*, *>): NetworkInitResult =
            create(name, (result as? com.drabenex.xmediator.core.domain.core.Either.Error<*>)?.error?.toString())
    }
}
