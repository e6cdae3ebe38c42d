package com.drabenex.xmediator.core.domain.mediation

/** Holds the user id that the adapters pass on to their networks; UserPropertiesManager updates it. */
class MediationAdapterUtils {
    @Volatile
    var userId: String? = null
        private set

    fun updateUserId(userId: String?) {
        this.userId = userId
    }
}
