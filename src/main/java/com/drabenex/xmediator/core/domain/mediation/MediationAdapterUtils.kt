package com.drabenex.xmediator.core.domain.mediation

/** Holds the user id that the adapters pass on to their networks; UserPropertiesManager updates it. */
class MediationAdapterUtils {
    @Volatile
    var userId: String? = null
        private set

    fun updateUserId(userId: String?) {
        this.userId = userId
    }

    /** The app's last tracked event (AppEventTracker records each one here before sending it). */
    @Volatile
    var lastAppEvent: com.drabenex.xmediator.core.api.entities.AppEvent? = null
        private set

    fun record(appEvent: com.drabenex.xmediator.core.api.entities.AppEvent) {
        lastAppEvent = appEvent
    }
}
