package com.tordato.countryradios.localpushes.spec

/**
 * The user groups a local-push campaign targets; [key] is the category's key in the LOCAL_PUSHES
 * config and in the stored alarms, [id] keeps the alarms' request codes apart. The receiver
 * branches on the ordinal: the first three are usage buckets of the zapping counter, then podcast
 * listeners and users who have not opened the app for seven days or more.
 */
enum class LocalPushCategory(val key: String, val id: Int) {
    PLAY_RADIO_LESS_THAN_1("play_radio_less_than_1", 0),
    ZAPPING_BETWEEN_0_AND_3("zapping_between_0_and_3", 1),
    ZAPPING_GREATER_THAN_3("zapping_greater_than_3", 2),
    PODCAST_LISTENER("podcast_listener", 3),
    CHURNED_7_DAYS_OR_MORE("churned_7_days_or_more", 4);

    val categoryKey: String get() = key

    companion object {
        @JvmStatic
        fun getCategory(key: String?): LocalPushCategory? = entries.firstOrNull { it.key == key }
    }
}
