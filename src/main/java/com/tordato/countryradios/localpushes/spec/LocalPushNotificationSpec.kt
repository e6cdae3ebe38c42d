package com.tordato.countryradios.localpushes.spec

/**
 * A category may map to null rather than to a schedule.
 */
data class LocalPushNotificationSpec(val categories: Map<String, LocalPushNotificationSchedule?>) {

    companion object {
        /**
         * Holds no categories at all.
         */
        @JvmField
        val EMPTY = LocalPushNotificationSpec(emptyMap())
    }
}
