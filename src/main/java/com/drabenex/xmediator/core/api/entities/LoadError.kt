package com.drabenex.xmediator.core.api.entities

/** Why an ad did not load. */
sealed class LoadError {
    object NoFill : LoadError()
    object AlreadyUsed : LoadError()
    object AppDisabled : LoadError()
    object PlacementDisabled : LoadError()

    /** The ad request to the SDK's servers failed. */
    data class RequestFailed(val httpError: HttpError) : LoadError()

    override fun toString(): String = when (this) {
        is RequestFailed -> "RequestFailed($httpError)"
        else -> javaClass.simpleName
    }
}
