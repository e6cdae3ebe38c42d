package com.drabenex.xmediator.core.api.entities

/** Why a request to the SDK's servers failed. */
sealed class HttpError {
    /** The request timed out. */
    object SocketTimeout : HttpError() {
        override fun toString(): String = "SocketTimeout"
    }

    /** Any other failure, with its message ("" when there is none). */
    data class Unexpected(val message: String) : HttpError()
}
