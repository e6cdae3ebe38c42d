package com.drabenex.xmediator.core.api.entities

/** Why an ad was not shown. */
sealed class ShowError {
    object NotRequested : ShowError()
    object Loading : ShowError()
    object AlreadyUsed : ShowError()
    object NoLongerAvailable : ShowError()

    /** A capping rule blocked the show. */
    data class Capped(val ruleId: String) : ShowError()

    /** The network failed to show the ad. */
    data class ShowFailed(val adapterCode: Int? = null, val errorName: String? = null) : ShowError()

    override fun toString(): String = when (this) {
        is Capped -> "Capped($ruleId)"
        is ShowFailed -> "ShowFailed(adapterCode=$adapterCode, errorName=$errorName)"
        else -> javaClass.simpleName
    }
}
