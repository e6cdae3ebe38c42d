package com.drabenex.xmediator.core.api.entities

/** The outcome of the SDK start. */
sealed class InitResult {
    data class Success(val initInfo: Map<String, Any?>? = null) : InitResult()

    data class Error(val error: InitError) : InitResult()

    /** Why the start failed. */
    sealed class InitError(val message: String) {
        class Http(val httpError: HttpError) : InitError("http error: $httpError")
        class AppDisabled : InitError("app disabled")
        class Unexpected(message: String) : InitError(message)

        override fun toString(): String = message
    }
}
