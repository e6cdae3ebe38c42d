package com.drabenex.xmediator.core.api.entities

/** Why a request to the SDK's servers failed. */
sealed class HttpError {
    /** The server answered with a status that is not 2xx. */
    data class Server(val code: Int, val message: String? = null) : HttpError()

    /** No answer: connection, timeout or I/O failure. */
    data class Network(val cause: Throwable? = null) : HttpError()

    /** The answer could not be read. */
    data class Parse(val cause: Throwable? = null) : HttpError()
}
