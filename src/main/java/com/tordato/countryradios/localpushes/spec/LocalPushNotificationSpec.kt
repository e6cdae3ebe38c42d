package com.tordato.countryradios.localpushes.spec

/**
 * The schedules of each category; a category may have an empty list.
 */
data class LocalPushNotificationSpec(val categories: Map<LocalPushCategory, List<LocalPushNotificationSchedule>>) {

    companion object {
        /**
         * Holds no categories at all.
         */
        @JvmField
        val EMPTY = LocalPushNotificationSpec(emptyMap())
    }
}
