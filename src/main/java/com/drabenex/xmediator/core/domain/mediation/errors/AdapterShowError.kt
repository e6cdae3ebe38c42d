package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * Why a loaded ad could not be shown.
 */
sealed class AdapterShowError {
    data class ShowFailed(val adapterCode: Int? = null, val errorName: String? = null) : AdapterShowError()

    data class Blocked(val reason: String? = null) : AdapterShowError()
}
