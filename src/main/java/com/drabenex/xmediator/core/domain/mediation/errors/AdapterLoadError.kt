package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * Why an adapter could not be created, initialized or loaded.
 */
sealed class AdapterLoadError {
    /**
     * The network or its ad request failed: the network's code, a short error name (e.g.
     * "MISSING_ACTIVITY") and its message, as far as known.
     */
    data class RequestFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val errorMessage: String? = null,
    ) : AdapterLoadError()

    /** The load was not attempted, for the given reason. */
    data class Skipped(val reason: String) : AdapterLoadError()

    /** The ad was blocked, e.g. by ad quality. */
    data class Blocked(val reason: String? = null) : AdapterLoadError()

    object InvalidConfiguration : AdapterLoadError()
    object Initialization : AdapterLoadError()
    object InitTimeout : AdapterLoadError()
    object ReInitialization : AdapterLoadError()
    object Timeout : AdapterLoadError()
    object UnsupportedType : AdapterLoadError()
    object InvalidClassname : AdapterLoadError()
    object Unexpected : AdapterLoadError()

    override fun toString(): String = when (this) {
        is RequestFailed -> "RequestFailed(adapterCode=$adapterCode, errorName=$errorName, errorMessage=$errorMessage)"
        is Skipped -> "Skipped($reason)"
        is Blocked -> "Blocked($reason)"
        else -> javaClass.simpleName
    }
}
